package com.drasato.recite.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.load.MainActivity;
import com.drasato.recite.android.ui.activity.login.LoginActivity;
import com.drasato.recite.android.ui.fragment.main.MainFragmentFactory;
import com.drasato.recite.android.ui.views.dialog.NoticeDialog;
import com.drasato.recite.android.ui.views.dialog.ProgressDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import app.core.base.data.cache.SystemCache;

import server.ReciteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The shared dialogs, opened and clicked the way their screens open them. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    private ReciteServer server;

    @Before
    public void setUp() throws Exception {
        server = ReciteServer.start();
        // The main tabs' fragments are cached statically; a main screen another test left open still holds them.
        MainFragmentFactory.clearCache();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Plan tab, "upload records": DialogFactory's two-button dialog, then ProgressDialog while the upload runs. */
    @Test
    public void uploadAsksThenShowsProgress() throws Exception {
        TestApp.login(server, 7101);
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        TestApp.click(main, R.id.txtview_upload_database);
        final Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertEquals(main.getString(R.string.plan_upload_message), text(ask, R.id.tv_message));
        assertTrue(ask.findViewById(R.id.tv_right_button).performClick());
        ShadowLooper.idleMainLooper();
        assertFalse(ask.isShowing());
        final Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog);
        TestApp.await("the upload to end", new Callable<Boolean>() {
            public Boolean call() {
                return !progress.isShowing();
            }
        });
        assertEquals("学习记录上传成功", TestApp.toast());
        screen.pause().stop().destroy();
    }

    /**
     * Login, visitor button: NoticeDialog asks first; "other login" only closes it; confirming shows the
     * loading dialog until the server answers, here with a refusal.
     */
    @Test
    public void visitorLoginAsksInNoticeDialogAndShowsRefusal() throws Exception {
        TestApp.grantPermissions();
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, null);
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TestApp.click(login, R.id.btn_visitor_login);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice instanceof NoticeDialog);
        assertEquals(login.getString(R.string.login_notice), text(notice, R.id.dialog_title));
        assertEquals(login.getString(R.string.visitor_notice), text(notice, R.id.dialog_content));
        assertTrue(notice.findViewById(R.id.btn_left).performClick());
        assertFalse(notice.isShowing());

        TestApp.click(login, R.id.btn_visitor_login);
        notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.findViewById(R.id.btn_right).performClick());
        assertFalse(notice.isShowing());
        final Dialog loading = login.getDialog();
        assertTrue(loading.isShowing());
        TestApp.await("the visitor login to answer", new Callable<Boolean>() {
            public Boolean call() {
                return !loading.isShowing();
            }
        });
        // This device has no ANDROID_ID, so the server issues no passport: the refusal shows, no ticket is kept.
        assertEquals("游客登录失败，请重新登录！", TestApp.toast());
        String ticket = SystemCache.getInstance().getString("tiket");
        assertTrue(ticket == null || ticket.isEmpty());
        assertFalse(login.isFinishing());
    }

    private static String text(Dialog dialog, int id) {
        View view = dialog.findViewById(id);
        return ((TextView) view).getText().toString();
    }
}
