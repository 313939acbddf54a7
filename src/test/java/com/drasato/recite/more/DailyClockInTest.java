package com.drasato.recite.more;

import android.content.Intent;
import android.net.ConnectivityManager;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.load.MainActivity;
import com.drasato.recite.android.ui.activity.more.ClockInActivity;
import com.drasato.recite.android.ui.activity.study.WordCardListActivity;
import com.drasato.recite.android.ui.activity.wordbook.LearntActivity;
import com.drasato.recite.study.StudyDay;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.text.SimpleDateFormat;
import java.util.Date;

import server.ReciteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The day's clock-in: with today's words learned, the plan page's button opens ClockInActivity, which clocks
 * today in (User_insertClockInRecord) and uploads the study records; review lists the learned words, restudy opens new cards.
 */
@RunWith(RobolectricTestRunner.class)
public class DailyClockInTest {
    private static final int UID = 7312;
    private ReciteServer server;

    @Before
    public void setUp() throws Exception {
        server = StudyDay.start(UID);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void learnedDayIsClockedInAndUploaded() throws Exception {
        // The phone is on Wi-Fi: the records go up without asking.
        TestApp.network(ConnectivityManager.TYPE_WIFI);
        StudyDay.answerAll(StudyDay.openCards());

        // 背单词 -> the learn button, which opens the clock-in once today's count has reached the plan.
        MainActivity main = MeTab.open(server, UID);
        MeTab.tap(main.findViewById(R.id.tab_recite));
        MeTab.tap(main.findViewById(R.id.txtivew_learn_hint));
        final ClockInActivity clockIn = TestApp.next(main, ClockInActivity.class);
        final String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        TestApp.await("today clocked in on the server", () -> server.more.clockDaysOf(UID).contains(today));
        TestApp.await("the study records uploaded", () -> server.sync.latestOf(UID) != null);

        MeTab.tap(clockIn.findViewById(R.id.tvs_clock_in_review));
        TestApp.await("the learned words", () -> Shadows.shadowOf(clockIn).peekNextStartedActivity() != null);
        Intent review = Shadows.shadowOf(clockIn).getNextStartedActivity();
        assertEquals(LearntActivity.class.getName(), review.getComponent().getClassName());
        assertEquals(9001, review.getIntExtra("deck_id", 0));
        // 再学一组: new words of the book again, and the clock-in page closes.
        MeTab.tap(clockIn.findViewById(R.id.tvs_clock_in_restudy));
        Intent restudy = Shadows.shadowOf(clockIn).getNextStartedActivity();
        assertEquals(WordCardListActivity.class.getName(), restudy.getComponent().getClassName());
        assertTrue(restudy.getBooleanExtra("isNew", false) && restudy.getIntExtra("deck_id", 0) == 9001);
        assertTrue(clockIn.isFinishing());
    }
}
