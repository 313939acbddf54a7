package com.drasato.recite.more;

import android.content.Intent;
import android.view.MotionEvent;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.share.ActivityOtherShare;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import server.ReciteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The share panel ActivityOtherShare (started by name with its extras; in this version only the unopened NewsActivity
 * and ActivitySubject start it): an app share is handed to the platform (the share service is not rebuilt and answers
 * that it failed) and reported to the server, which gives its 分享 points once a day.
 */
@RunWith(RobolectricTestRunner.class)
public class AppSharePanelTest {
    private static final int UID = 7325;
    private ReciteServer server;

    @Before
    public void setUp() throws Exception {
        server = ReciteServer.start();
        TestApp.login(server, UID);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void appShareIsReportedAndEarnsItsPointsOnce() throws Exception {
        ActivityOtherShare panel = open(0);
        MeTab.tap(TestApp.awaitText(panel, panel.getString(R.string.text_qqtv)));
        assertEquals(panel.getString(R.string.share_fail), TestApp.toast());
        assertTrue(panel.isFinishing());
        TestApp.await("the share reported", () -> server.accounts.events(UID).contains("SHARE_APP"));
        assertEquals(5, server.accounts.exp(UID));

        // A second app share the same day, to WeChat moments: reported, no more points.
        ActivityOtherShare again = open(0);
        MeTab.tap(TestApp.awaitText(again, again.getString(R.string.text_wechat_moments)));
        TestApp.await("the second share reported", () -> Collections.frequency(server.accounts.events(UID), "SHARE_APP") == 2);
        assertEquals(5, server.accounts.exp(UID));
    }

    @Test
    public void panelStaysForWeiboAndClosesOnATouchOrBack() throws Exception {
        // A news share (type 4) is not reported; Weibo answers through the panel itself, so it stays open.
        ActivityOtherShare panel = open(4);
        MeTab.tap(TestApp.awaitText(panel, panel.getString(R.string.text_weibotv)));
        assertEquals(panel.getString(R.string.share_fail), TestApp.toast());
        assertFalse(panel.isFinishing());
        // A touch on the panel's empty space closes it.
        long now = android.os.SystemClock.uptimeMillis();
        panel.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertTrue(panel.isFinishing());

        ActivityOtherShare back = open(4);
        back.onBackPressed();
        assertEquals(100, shadowOf(back).getResultCode());
        assertTrue(server.accounts.events(UID).isEmpty());
    }

    private static ActivityOtherShare open(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityOtherShare.class)
                .putExtra("content", "背单词，就用乐词").putExtra("url", "http://127.0.0.1/share").putExtra("type", type);
        return Robolectric.buildActivity(ActivityOtherShare.class, intent).setup().get();
    }
}
