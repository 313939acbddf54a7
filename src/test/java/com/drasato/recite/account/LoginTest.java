package com.drasato.recite.account;

import android.app.Activity;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.load.WelcomeActivity;
import com.drasato.recite.android.ui.activity.login.LoginActivity;
import com.drasato.recite.dbsync.UiHelper;
import com.drasato.recite.service.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import server.ReciteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logging in from the start: the welcome screen routes to LoginActivity, which signs in by SMS code or as a visitor. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private static final String PHONE = "13912345678";
    private ReciteServer server;

    @Before
    public void setUp() throws Exception {
        server = ReciteServer.start();
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        // The session singleton outlives a test's application; a fresh install has nobody signed in.
        UserSession.getInstance().clear();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private LoginActivity openLogin() throws Exception {
        // The user allows what WelcomeActivity asks for (storage, phone state).
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        return TestApp.next(welcome, LoginActivity.class);
    }

    /** Ends where a fresh login goes on: StartupHandler opens the target selection (or the main screen). */
    private void awaitStartup(final Activity login) throws Exception {
        TestApp.await("the screen after login", new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(login).peekNextStartedActivity() != null;
            }
        });
        String next = shadowOf(login).getNextStartedActivity().getComponent().getClassName();
        System.out.println("after login: " + next);
        assertTrue(next, next.endsWith(".TargetSelectActivity") || next.endsWith(".MainActivity"));
    }

    @Test
    public void logsInWithSmsCode() throws Exception {
        final LoginActivity login = openLogin();
        login.phoneView.setText(PHONE);
        UiHelper.toastReady = true;
        TestApp.click(login, R.id.txtview_gain_check_code);
        TestApp.await("the code", new Callable<Boolean>() {
            public Boolean call() {
                // The app has the reply when it says so (a toast), not only when the server has sent it.
                return server.accounts.sentCode(PHONE) != null
                        && login.getString(R.string.request_message_security_code_success).equals(TestApp.toast());
            }
        });
        login.checkCodeView.setText(server.accounts.sentCode(PHONE));
        TestApp.click(login, R.id.btn_login);
        awaitStartup(login);
        assertTrue(UserSession.getInstance().getUid2() > 0);
        assertEquals(PHONE, server.accounts.user(UserSession.getInstance().getUid2()).get("phoneNum"));
        assertTrue(UserSession.getInstance().getTicket2().length() > 0);
    }

    @Test
    public void logsInAsVisitor() throws Exception {
        LoginActivity login = openLogin();
        TestApp.click(login, R.id.btn_visitor_login);
        // The notice dialog: "已知晓，游客登录" confirms.
        android.app.Dialog notice = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        notice.findViewById(R.id.btn_right).performClick();
        awaitStartup(login);
        assertEquals(true, server.accounts.user(UserSession.getInstance().getUid2()).get("visitor"));
    }

    @Test
    public void refusesBadPhoneAndWrongCode() throws Exception {
        final LoginActivity login = openLogin();
        login.phoneView.setText("12345");
        UiHelper.toastReady = true;
        TestApp.click(login, R.id.txtview_gain_check_code);
        assertEquals(login.getString(R.string.request_message_account_error), TestApp.toast());
        assertNull(server.accounts.sentCode("12345"));

        login.phoneView.setText(PHONE);
        UiHelper.toastReady = true;
        TestApp.click(login, R.id.txtview_gain_check_code);
        TestApp.await("the code", new Callable<Boolean>() {
            public Boolean call() {
                // The app has the reply when it says so (a toast), not only when the server has sent it.
                return server.accounts.sentCode(PHONE) != null
                        && login.getString(R.string.request_message_security_code_success).equals(TestApp.toast());
            }
        });
        String wrong = "0000".equals(server.accounts.sentCode(PHONE)) ? "1111" : "0000";
        login.checkCodeView.setText(wrong);
        UiHelper.toastReady = true;
        TestApp.click(login, R.id.btn_login);
        TestApp.await("the refusal", new Callable<Boolean>() {
            public Boolean call() {
                return login.getString(R.string.toast_regist_error).equals(TestApp.toast());
            }
        });
        assertNull(shadowOf(login).getNextStartedActivity());
        assertTrue(UserSession.getInstance().getTicket2() == null || UserSession.getInstance().getTicket2().isEmpty());
    }
}
