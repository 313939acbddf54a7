package com.drasato.recite.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.more.MeTab;
import com.drasato.recite.android.ui.activity.load.MainActivity;
import com.drasato.recite.android.ui.activity.login.LoginActivity;
import com.drasato.recite.android.ui.activity.more.DayuSpecialActivity;
import com.drasato.recite.android.ui.activity.login.XDFLoginNewActivity;
import com.drasato.recite.android.ui.fragment.main.MainFragmentFactory;
import com.drasato.recite.android.ui.views.dialog.HelpDialog;
import com.drasato.recite.android.ui.views.dialog.LoginHelpDialog;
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
import static org.robolectric.Shadows.shadowOf;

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
        // A book chosen, and what a failed upload leaves behind: the tab offers 上传数据.
        com.drasato.recite.dbsync.FileUtils2.mergeBaseAssets(RuntimeEnvironment.getApplication(), com.drasato.recite.dbsync.FileUtils2.getTypedFilePath(
                com.drasato.recite.config.configs.AppConfig.baseDbName, com.drasato.recite.model.ResourceType.DATABASE), new android.os.Handler(android.os.Looper.getMainLooper()));
        new com.drasato.recite.dao2.DeckDao().insertDeckWithOrder(9001, 1, 0, (int) (System.currentTimeMillis() / 1000), 1);
        SystemCache.getInstance().putString("true", "is_upload_local_db");
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        MeTab.firstLook(main);
        com.drasato.recite.more.MeTab.tap(main.findViewById(R.id.txtview_upload_database));
        final Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertEquals(main.getString(R.string.plan_upload_message), text(ask, R.id.tv_message));
        // Only its own parts: no input box, no second 取消/确定; its 确定 tapped as laid out.
        assertFalse(ask.findViewById(R.id.et_input).isShown() || ask.findViewById(R.id.cancel_textview).isShown()
                || ask.findViewById(R.id.submit_textview).isShown());
        assertFramed(ask, R.id.tv_message, R.id.tv_right_button);
        TestApp.tap(ask.findViewById(R.id.tv_right_button));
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
        TestApp.phone();
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, null);
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        MeTab.tap(login.findViewById(R.id.btn_visitor_login));
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice instanceof NoticeDialog);
        assertEquals(login.getString(R.string.login_notice), text(notice, R.id.dialog_title));
        assertEquals(login.getString(R.string.visitor_notice), text(notice, R.id.dialog_content));
        MeTab.tap(notice.findViewById(R.id.btn_left));
        assertFalse(notice.isShowing());

        MeTab.tap(login.findViewById(R.id.btn_visitor_login));
        notice = ShadowDialog.getLatestDialog();
        MeTab.tap(notice.findViewById(R.id.btn_right));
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

    /**
     * The help dialogs: partner-account login's LoginHelpDialog and the extraction-code screen's HelpDialog
     * explain, their call button opens the dialer and leaves them open, close closes them.
     */
    @Test
    public void helpDialogsCallAndClose() throws Exception {
        XDFLoginNewActivity partner = Robolectric.buildActivity(XDFLoginNewActivity.class,
                new Intent().putExtra("isBind", false)).setup().get();
        MeTab.tap(partner.findViewById(R.id.tv_help));
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help instanceof LoginHelpDialog);
        assertEquals(partner.getString(R.string.login_help_login), text(help, R.id.dialog_content));
        MeTab.tap(help.findViewById(R.id.btn_cancel));
        Intent dial = shadowOf(partner).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertTrue(help.isShowing());
        MeTab.tap(help.findViewById(R.id.btn_submit));
        assertFalse(help.isShowing());

        DayuSpecialActivity code = Robolectric.buildActivity(DayuSpecialActivity.class).setup().get();
        MeTab.tap(code.findViewById(R.id.help));
        help = ShadowDialog.getLatestDialog();
        assertTrue(help instanceof HelpDialog);
        assertEquals(code.getString(R.string.dayu_help_content), text(help, R.id.dialog_content));
        MeTab.tap(help.findViewById(R.id.btn_submit));
        assertEquals(Intent.ACTION_DIAL, shadowOf(code).getNextStartedActivity().getAction());
        assertTrue(help.isShowing());
        MeTab.tap(help.findViewById(R.id.btn_cancel));
        assertFalse(help.isShowing());
    }

    /** The dialog's frame draws, opaque (its content root has a background: its window's is transparent), top above button. */
    public static void assertFramed(Dialog dialog, int top, int button) {
        ShadowLooper.idleMainLooper(); // the window lays itself out
        android.graphics.drawable.Drawable frame = ((android.view.ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).getBackground();
        assertTrue("no opaque frame", frame != null && frame.getOpacity() == android.graphics.PixelFormat.OPAQUE);
        int[] a = new int[2], b = new int[2];
        dialog.findViewById(top).getLocationOnScreen(a);
        dialog.findViewById(button).getLocationOnScreen(b);
        assertTrue("button above", a[1] + dialog.findViewById(top).getHeight() <= b[1]);
    }

    /** The input, tapped as laid out, stands whole in its window at phone width (three quarters of the screen): a typed line shows. */
    public static void assertLineWide(android.widget.EditText input) {
        MeTab.assertWhole(input);
        int screen = input.getResources().getDisplayMetrics().widthPixels;
        assertTrue("the input is " + input.getWidth() + " px wide in a " + input.getRootView().getWidth() + "x" + input.getRootView().getHeight()
                + " window on a " + screen + " px screen", input.getWidth() * 4 >= screen * 3);
    }

    private static String text(Dialog dialog, int id) {
        View view = dialog.findViewById(id);
        return ((TextView) view).getText().toString();
    }
}
