/*
 * Robolectric tests of the review-mode screen's calendar, each against a server started for
 * account 7106 with answers recorded in book 9001 before any screen opens. Both tests build
 * ReviewModelSelActivity, close its guide layer, wait for the GridView's adapter to fill, lay the
 * grid out and tap one day cell. That tap hands off to CalendarReviewActivity. The first test
 * reviews today's words until the activity finishes. The second moves the plan's start back a day,
 * so the grid holds yesterday and today.
 */
package com.drasato.recite.study;

import android.widget.GridView;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.more.MeTab;
import com.drasato.recite.android.ui.activity.study.CalendarReviewActivity;
import com.drasato.recite.android.ui.activity.study.ReviewModelSelActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import server.ReciteServer;

/** Review by date: the review-mode screen's calendar shows today with answered words; tapping it opens CalendarReviewActivity with one of them. */
@RunWith(RobolectricTestRunner.class)
public class CalendarReviewTest {
    private ReciteServer server;

    @Before
    public void setUp() throws Exception {
        // The returned server is kept so tearDown can stop it.
        server = StudyDay.start(7106);
        // Two new words answered today in study (right, 2 s).
        com.drasato.recite.logic.service.DeckService decks = com.drasato.recite.logic.service.DeckService.getInstance();
        // Arguments read as book, offset, count: offset 0 and count 2 give the first two ids, and
        // the second test's (9001, 2, 1) takes the third, which this loop never answers.
        for (int id : decks.getWordPage(9001, 0, 2)) {
            // The answer time is in seconds (millis / 1000.0) plus one second, so it lands on
            // today's cell.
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
        MeTab.firstLook(modes); // the mode screen's first-run guide layer (a tap closes it)
        final GridView days = (GridView) modes.findViewById(R.id.gridview_everyday);
        TestApp.await("the calendar", new Callable<Boolean>() {
            public Boolean call() {
                return days.getAdapter() != null && days.getAdapter().getCount() > 0;
            }
        });
        // The last cell is today; with two cells that is index 1.
        int today = days.getAdapter().getCount() - 1;
        // GridView children exist only after layout, so getChildAt would return null without this.
        MeTab.layOut(days);
        // getChildAt counts visible children only, so the adapter position is shifted by the first
        // visible one: position 5 with 3 first visible is child 2.
        MeTab.tap(days.getChildAt(today - days.getFirstVisiblePosition()));
        final CalendarReviewActivity review = TestApp.next(modes, CalendarReviewActivity.class);
        TestApp.await("an answered word to review", new Callable<Boolean>() {
            public Boolean call() {
                // Either of the answered words may come first, so any known word on screen counts.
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
                // Taps only while master is shown and enabled, so no tap lands while the next word
                // is loading; the poll repeats until the activity finishes.
                if (!review.isFinishing() && master.isShown() && master.isEnabled()) {
                    MeTab.tap(master);
                }
                return review.isFinishing();
            }
        });
        org.junit.Assert.assertEquals(review.getString(R.string.calendar_review_finish), TestApp.toast());
    }

    @Test
    public void planStartedYesterdayAfternoonShowsYesterday() throws Exception {
        // The plan began yesterday at 15:00 and a third word was answered there at 16:00.
        java.util.Calendar midnight = java.util.Calendar.getInstance();
        midnight.set(java.util.Calendar.HOUR_OF_DAY, 0);
        midnight.set(java.util.Calendar.MINUTE, 0);
        midnight.set(java.util.Calendar.SECOND, 0);
        midnight.set(java.util.Calendar.MILLISECOND, 0);
        // Midnight today in seconds minus one day; a midnight of 1,000,000 gives 913,600 for
        // yesterday.
        long yesterday = midnight.getTimeInMillis() / 1000 - 86400;
        // Start at yesterday plus 15 hours, end 31 days after yesterday's midnight.
        new com.drasato.recite.dao2.DeckDao().resetDeckDates(9001, 5, String.valueOf(yesterday + 15 * 3600),
                String.valueOf(yesterday + 31 * 86400));
        com.drasato.recite.logic.service.DeckService decks = com.drasato.recite.logic.service.DeckService.getInstance();
        int id = decks.getWordPage(9001, 2, 1)[0];
        decks.recordAnswer(id, 0, 1, 0, 0, 0, 0, 2, yesterday + 16 * 3600, 0, 9001);
        final String word = com.drasato.recite.service.WordManager2.getInstance().getWord(id, 9001).getWord();

        final ReviewModelSelActivity modes = Robolectric.buildActivity(ReviewModelSelActivity.class).setup().get();
        MeTab.firstLook(modes);
        final GridView days = (GridView) modes.findViewById(R.id.gridview_everyday);
        TestApp.await("the calendar", new Callable<Boolean>() {
            public Boolean call() {
                return days.getAdapter() != null && days.getAdapter().getCount() > 0;
            }
        });
        // Cells run from the plan's start day, so moving it back one day gives exactly two.
        org.junit.Assert.assertEquals("yesterday and today", 2, days.getAdapter().getCount());
        MeTab.layOut(days);
        // Index 0 is the first cell, yesterday.
        MeTab.tap(days.getChildAt(0 - days.getFirstVisiblePosition()));
        final CalendarReviewActivity review = TestApp.next(modes, CalendarReviewActivity.class);
        TestApp.await("yesterday's word", new Callable<Boolean>() {
            public Boolean call() {
                android.view.View shown = review.getWindow().getDecorView();
                // The card may show either the word or its meaning, so either one passes.
                return StudyDay.shows(shown, word) || StudyDay.shows(shown, StudyDay.MEANINGS.get(word));
            }
        });
    }
}
