/*
 * Drives ClockInActivity against a local ReciteServer. One case spends the single make-up chance
 * on yesterday; the other two check the refusal toasts for today and for a user with no chance
 * left. seedWeekAndYesterday writes a clocked-in week on the server and returns yesterday's date.
 * tapDay turns a date into the calendar grid's adapter position, first moving to last month when
 * needed, and idles the main looper so dialogs and toasts appear. The results on the server are
 * read back through server.more.
 */
package com.drasato.recite.more;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.more.ClockInActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.Callable;

import server.ReciteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Clock-in from the 我 tab (补打卡): the calendar synced from the server, and a make-up day that spends a
 * tonic card (User_getUserClockRecordByVersion, User_insertClockInRecord, User_UpdateTonicCard).
 */
@RunWith(RobolectricTestRunner.class)
public class ClockInTest {
    /**
     * Each test class uses its own user id on the server.
     */
    private static final int UID = 7301;
    private ReciteServer server;

    @Before
    public void setUp() throws Exception {
        server = ReciteServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Seven days in a row ending three days ago: the server gives one make-up chance; yesterday is open. */
    private String seedWeekAndYesterday() {
        // The 3 is the gap between the week's last day and today, which leaves yesterday
        // unclocked.
        MeTab.clockedInWeek(server, UID, 3);
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // The yyyy-MM-dd form is the one that clockDaysOf is compared with in the tests.
        return new SimpleDateFormat("yyyy-MM-dd").format(yesterday.getTime());
    }

    /** Taps the calendar cell of this date (the grid starts on the Sunday before the month's first day). */
    private void tapDay(ClockInActivity clockIn, String date) throws Exception {
        Calendar target = Calendar.getInstance();
        target.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(date));
        // Only the month is compared with the current one, so a date in another month takes one
        // tap on last month; the dates passed in lie in this month or the previous one.
        if (target.get(Calendar.MONTH) != Calendar.getInstance().get(Calendar.MONTH)) {
            MeTab.tap(clockIn.findViewById(R.id.tv_last_month));
        }
        Calendar first = (Calendar) target.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // The leading blank cells come before day 1: a month starting on Wednesday (DAY_OF_WEEK 4)
        // has 3, so the 10th sits at 4 - 1 + 10 - 1 = 12.
        int position = first.get(Calendar.DAY_OF_WEEK) - 1 + target.get(Calendar.DAY_OF_MONTH) - 1;
        RecyclerView grid = (RecyclerView) clockIn.findViewById(R.id.rv_month_clock_in);
        // The grid must be laid out before findViewHolderForAdapterPosition can return a bound
        // cell rather than null.
        MeTab.layOut(grid);
        RecyclerView.ViewHolder cell = grid.findViewHolderForAdapterPosition(position);
        MeTab.tap(cell.itemView);
        // Runs what the click posted, so the confirmation dialog or toast exists before the caller
        // checks it.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void makeUpDaySpendsATonicCard() throws Exception {
        String yesterday = seedWeekAndYesterday();
        // Seeding must have given exactly one tonic card, so the 0 awaited later proves it was
        // spent.
        assertEquals(1, server.more.tonicCardsOf(UID));
        final ClockInActivity clockIn = MeTab.openClockIn(server, UID);
        TestApp.await("one make-up chance shown", new Callable<Boolean>() {
            public Boolean call() {
                return clockIn.findViewById(R.id.tv_clock_in_supplement_num) != null
                        && ((android.widget.TextView) clockIn.findViewById(R.id.tv_clock_in_supplement_num)).getText().toString().contains("1");
            }
        });

        tapDay(clockIn, yesterday);
        // A past, unclocked day with a chance left opens a confirmation dialog instead of a toast.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        MeTab.tap(confirm.findViewById(R.id.submitBtn));
        // Spending the card and adding the day reach the server separately, so each is awaited on
        // its own.
        TestApp.await("the make-up day on the server", new Callable<Boolean>() {
            public Boolean call() {
                return server.more.tonicCardsOf(UID) == 0;
            }
        });
        final String day = yesterday;
        TestApp.await("the make-up day uploaded", new Callable<Boolean>() {
            public Boolean call() {
                return server.more.clockDaysOf(UID).contains(day);
            }
        });
    }

    /** Today is no make-up day, even with a chance left: it is refused and the chance kept. */
    @Test
    public void makeUpRefusedForTodayWithACard() throws Exception {
        seedWeekAndYesterday();
        final ClockInActivity clockIn = MeTab.openClockIn(server, UID);
        TestApp.await("one make-up chance shown", new Callable<Boolean>() {
            public Boolean call() {
                return clockIn.findViewById(R.id.tv_clock_in_supplement_num) != null
                        && ((android.widget.TextView) clockIn.findViewById(R.id.tv_clock_in_supplement_num)).getText().toString().contains("1");
            }
        });

        // Today's cell, tapped while one chance is left.
        tapDay(clockIn, new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime()));
        assertEquals("只能补打卡历史日历", ShadowToast.getTextOfLatestToast());
        // The refused tap must not spend the card.
        assertEquals(1, server.more.tonicCardsOf(UID));
    }

    @Test
    public void makeUpRefusedWithoutCardsOrForToday() throws Exception {
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // Only yesterday is clocked in, so no week is complete and the user has no make-up chance.
        server.more.insertClockRecords(UID, "[{\"clockDate\":\"" + new SimpleDateFormat("yyyy-MM-dd").format(yesterday.getTime())
                + "\",\"clockType\":1,\"studyType\":1}]", "0");
        ClockInActivity clockIn = MeTab.openClockIn(server, UID);
        // Two days back, 86400000 ms to a day; in the first two days of a month this falls in last
        // month, which tapDay handles.
        String before = new SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis() - 2 * 86400000L);

        tapDay(clockIn, before);
        assertEquals("您尚未获得补打卡机会", ShadowToast.getTextOfLatestToast());
        // Neither the day nor a card may reach the server after the refusal.
        assertFalse(server.more.clockDaysOf(UID).contains(before));
        assertEquals(0, server.more.tonicCardsOf(UID));
    }
}
