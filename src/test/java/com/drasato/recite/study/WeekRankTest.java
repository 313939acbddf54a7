package com.drasato.recite.study;

import android.view.View;
import android.widget.ListView;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.study.WeekRankActivity;
import com.drasato.recite.models.model.RankItemModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.ReciteServer;

import static org.junit.Assert.assertEquals;

/**
 * The week's ranking (WeekRankActivity, started by name: nothing in the build opens it): the users who studied
 * this week, most words first (the days' counts the study-record upload reports); a user who studied nothing is
 * told the words still needed to get on the list; one who did sees the place.
 */
@RunWith(RobolectricTestRunner.class)
public class WeekRankTest {
    private ReciteServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void rankListsTheWeeksWordsAndTheUsersPlace() throws Exception {
        server = StudyDay.start(7309);
        server.teams.recordTodayWords(9101, 40);
        server.teams.recordTodayWords(9102, 12);
        final WeekRankActivity rank = Robolectric.buildActivity(WeekRankActivity.class).setup().get();
        final ListView list = (ListView) rank.findViewById(R.id.studyRankLsit);
        TestApp.await("the week's ranking", () -> list.getAdapter().getCount() == 2);
        assertEquals(40, ((RankItemModel) list.getAdapter().getItem(0)).getWordCount());
        assertEquals(2, ((RankItemModel) list.getAdapter().getItem(1)).getRank());
        assertEquals("学习排名", StudyDay.text(rank, R.id.tvRankLabel));
        assertEquals("0", StudyDay.text(rank, R.id.tvWordCount));
        assertEquals(View.VISIBLE, rank.findViewById(R.id.rankForYouLayout).getVisibility());
        assertEquals("1", StudyDay.text(rank, R.id.tvRankSuggestion));

        // The user's study today, as the study-record upload reports it.
        server.teams.recordTodayWords(7309, 20);
        final WeekRankActivity again = Robolectric.buildActivity(WeekRankActivity.class).setup().get();
        TestApp.await("the user's place", () -> "2".equals(StudyDay.text(again, R.id.tvRankLabel)));
        assertEquals("20", StudyDay.text(again, R.id.tvWordCount));
        assertEquals(View.GONE, again.findViewById(R.id.rankForYouLayout).getVisibility());
        assertEquals(3, ((ListView) again.findViewById(R.id.studyRankLsit)).getAdapter().getCount());
    }
}
