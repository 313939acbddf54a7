package com.drasato.recite.study;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.more.MeTab;
import com.drasato.recite.android.service.ListenStudyService;
import com.drasato.recite.android.ui.activity.listenstudy.ListenScreenLockActivity;
import com.drasato.recite.android.ui.views.dialog.ConfirmDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import server.ReciteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The lock-screen player (ListenScreenLockActivity, started by name: its opener, the screen-on receiver of another
 * ActivityListenStudy, stays out of the build). It binds ListenStudyService. The service's word list is set only by
 * setPlayParams, which nothing in the build calls, so play finds no word even with a book planned and reports stopped;
 * the volume bar, the mobile-data question and the slide that unlocks work.
 */
@RunWith(RobolectricTestRunner.class)
public class ListenLockScreenTest {
    private ReciteServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void lockScreenBindsThePlayerAndSlidesAway() throws Exception {
        server = StudyDay.start(7303);
        Application app = RuntimeEnvironment.getApplication();
        // As the system would: the bound service is created and hands the screen its binder.
        Intent bind = new Intent(app, ListenStudyService.class);
        ListenStudyService service = Robolectric.buildService(ListenStudyService.class, bind).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, ListenStudyService.class),
                service.onBind(bind));
        final ListenScreenLockActivity lock = Robolectric.buildActivity(ListenScreenLockActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("", String.valueOf(((TextView) lock.findViewById(R.id.word)).getText()));

        final CheckBox play = (CheckBox) lock.findViewById(R.id.btn_play);
        MeTab.tap(lock.findViewById(R.id.btn_play));
        assertTrue(service.isPlaying());
        // No word list (setPlayParams has no caller): the service finds no word for its book 0 and reports stopped.
        TestApp.await("the player to report no word to play", () -> !play.isChecked());
        MeTab.tap(lock.findViewById(R.id.btn_next));
        assertEquals("", String.valueOf(((TextView) lock.findViewById(R.id.word)).getText()));

        ((SeekBar) lock.findViewById(R.id.volume_bar)).setProgress(3);
        assertEquals(3, ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC));

        // A word not on the phone over mobile data: the player asks first; its confirm lets it stream from then on.
        app.sendBroadcast(new Intent("com.drasato.listen.3gnotice"));
        ShadowLooper.idleMainLooper();
        ConfirmDialog question = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertTrue(question.isShowing() && TestApp.shows(question.getWindow().getDecorView(), "会消耗部分流量"));
        MeTab.tap(question.findViewById(R.id.submit_textview));
        assertTrue(!question.isShowing() && service.isPlayOn3g() && service.isPlaying());

        // Sliding the screen to the right unlocks it: the screen closes.
        View under = lock.findViewById(R.id.under_view);
        int[] at = new int[2];
        under.getLocationInWindow(at);
        View window = under.getRootView();
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + 10, at[1] + 200, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, at[0] + 500, at[1] + 200, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, at[0] + 1000, at[1] + 200, 0));
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        TestApp.await("the lock screen to close", lock::isFinishing);
    }
}
