package com.drasato.recite.study;

import android.os.Handler;
import android.os.Looper;
import android.widget.GridView;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.study.CalendarReviewActivity;
import com.drasato.recite.android.ui.activity.study.ReviewModelSelActivity;
import com.drasato.recite.config.configs.AppConfig;
import com.drasato.recite.dbsync.FileUtils2;
import com.drasato.recite.logic.manager.DeckService;
import com.drasato.recite.model.PlanAction;
import com.drasato.recite.model.ResourceType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.concurrent.Callable;

import server.ReciteServer;

import static org.junit.Assert.assertTrue;

/** Review by date: the review-mode screen's calendar shows today with answered words; tapping it opens CalendarReviewActivity with one of them. */
@RunWith(RobolectricTestRunner.class)
public class CalendarReviewTest {
    private ReciteServer server;

    @Before
    public void setUp() throws Exception {
        server = ReciteServer.start();
        TestApp.login(server, 7106);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        assertTrue(FileUtils2.mergeBaseAssets(RuntimeEnvironment.getApplication(),
                FileUtils2.getTypedFilePath(AppConfig.baseDbName, ResourceType.DATABASE), new Handler(Looper.getMainLooper())));
        // The plan for book 9001, then two new words answered today in study (right, 2 s).
        DeckService.getInstance().importWords(DeckService.getInstance().getImportWords(9001), 9001, 0, 1);
        DeckService.getInstance().recordOperation(PlanAction.Create, 9001);
        DeckService.getInstance().saveStudyPlan(String.valueOf(System.currentTimeMillis() + 30L * 86400000L), 5, 9001, 1);
        com.drasato.recite.logic.service.DeckService decks = com.drasato.recite.logic.service.DeckService.getInstance();
        for (int id : decks.getWordPage(9001, 0, 2)) {
            decks.recordAnswer(id, 0, 1, 0, 0, 0, 0, 2, System.currentTimeMillis() / 1000.0 + 1, 0, 9001);
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void todayInCalendarOpensItsWords() throws Exception {
        final ReviewModelSelActivity modes = Robolectric.buildActivity(ReviewModelSelActivity.class).setup().get();
        final GridView days = (GridView) modes.findViewById(R.id.gridview_everyday);
        TestApp.await("the calendar", new Callable<Boolean>() {
            public Boolean call() {
                return days.getAdapter() != null && days.getAdapter().getCount() > 0;
            }
        });
        int today = days.getAdapter().getCount() - 1;
        days.performItemClick(null, today, today);
        final CalendarReviewActivity review = TestApp.next(modes, CalendarReviewActivity.class);
        TestApp.await("an answered word to review", new Callable<Boolean>() {
            public Boolean call() {
                for (String word : StudyDay.MEANINGS.keySet()) {
                    if (StudyDay.shows(review.getWindow().getDecorView(), word)) {
                        return true;
                    }
                }
                return false;
            }
        });
        // "认识" on each word of the day (CalendarReviewHandler moves on after each answer) until the day is done.
        final android.view.View master = review.findViewById(R.id.master);
        TestApp.await("the day's review to end", new Callable<Boolean>() {
            public Boolean call() {
                if (!review.isFinishing() && master.isShown() && master.isEnabled()) {
                    master.performClick();
                }
                return review.isFinishing();
            }
        });
        org.junit.Assert.assertEquals(review.getString(R.string.calendar_review_finish), TestApp.toast());
    }
}
