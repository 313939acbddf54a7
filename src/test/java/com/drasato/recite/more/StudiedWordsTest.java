package com.drasato.recite.more;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.more.StudiedActivity;
import com.drasato.recite.android.ui.activity.study.WordCardListActivity;
import com.drasato.recite.android.ui.activity.study.WordDetailActivity;
import com.drasato.recite.study.StudyDay;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import server.ReciteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 查看进度 (StudiedActivity, started by name: nothing in this version opens it), after a day of book 9001 learnt
 * through the cards and the quiz: today's words under their date, a word's page, the mastered list and its remove action.
 */
@RunWith(RobolectricTestRunner.class)
public class StudiedWordsTest {
    private static final int UID = 7323;
    private ReciteServer server;
    private StudiedActivity studied;

    @Before
    public void setUp() throws Exception {
        server = StudyDay.start(UID);
        final WordCardListActivity cards = StudyDay.openCards();
        // The first card's 认识 marks its word mastered (a known answer); then the day's quiz.
        TestApp.await("the first card", () -> cards.findViewById(R.id.known_text) != null && cards.findViewById(R.id.known_text).isShown());
        MeTab.tap(cards.findViewById(R.id.known_text));
        StudyDay.answerAll(cards);
        studied = Robolectric.buildActivity(StudiedActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void todaysWordsAreListedAndOpen() throws Exception {
        final RecyclerView review = (RecyclerView) studied.findViewById(R.id.reviewRv);
        TestApp.await("today's words", () -> words(review).size() == 5);
        assertTrue(words(review).containsAll(StudyDay.MEANINGS.keySet()));
        // One date title above them (the words learnt today share their date).
        assertEquals(6, review.getAdapter().getItemCount());
        MeTab.firstLook(studied); // the list's first-run guide layer (a tap closes it)

        View row = review.getChildAt(1).findViewById(R.id.item_layer);
        String word = ((TextView) row.findViewById(R.id.word)).getText().toString();
        MeTab.tap(row);
        Intent open = shadowOf(studied).getNextStartedActivity();
        assertEquals(WordDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(9001, open.getIntExtra("bookId", 0));
        WordDetailActivity detail = Robolectric.buildActivity(WordDetailActivity.class, open).setup().get();
        TestApp.awaitText(detail, word);
    }

    @Test
    public void masteredWordIsRemoved() throws Exception {
        MeTab.tap(studied.findViewById(R.id.masterTv));
        final RecyclerView master = (RecyclerView) studied.findViewById(R.id.masterRv);
        TestApp.await("the mastered word", () -> words(master).size() == 1);
        assertTrue(StudyDay.MEANINGS.containsKey(words(master).get(0)));
        MeTab.firstLook(studied); // the lists' first-run guide layers (a tap closes each)
        // A swipe to the left opens the row on its 移除.
        StudyDay.swipeLeft(master.getChildAt(1));
        MeTab.tap(master.getChildAt(1).findViewById(R.id.layout_mark));
        TestApp.await("the word gone", () -> master.getAdapter().getItemCount() == 0);

        // Gone from the phone's record too: a new page has no mastered word.
        StudiedActivity again = Robolectric.buildActivity(StudiedActivity.class).setup().get();
        MeTab.tap(again.findViewById(R.id.masterTv));
        TestApp.await("no mastered word", () -> again.findViewById(R.id.master_no_word).isShown());
    }

    /** The words a list shows, as its window lays it out (date titles left out). */
    private static List<String> words(RecyclerView list) {
        ShadowLooper.idleMainLooper();
        List<String> words = new ArrayList<String>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView word = (TextView) list.getChildAt(i).findViewById(R.id.word);
            if (word != null) {
                words.add(word.getText().toString());
            }
        }
        return words;
    }
}
