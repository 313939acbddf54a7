/*
 * Exercises LoginActivity from a fresh start against a local server. It covers an SMS-code
 * sign-in, a visitor sign-in confirmed through a notice dialog, and the refusal of both a
 * malformed phone and a wrong code. Each successful path waits for ProfileScreen.awaitStartup,
 * then checks the session and the server's record for its uid. Each refusal checks the toast text
 * and that no activity was started.
 */
package com.drasato.recite.account;


import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.login.LoginActivity;
import com.drasato.recite.dbsync.UiHelper;
import com.drasato.recite.more.MeTab;
import com.drasato.recite.service.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import server.ReciteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
        // The session singleton outlives a test's application; a fresh install has nobody signed in.
        server = ProfileScreen.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void logsInWithSmsCode() throws Exception {
        final LoginActivity login = ProfileScreen.login();
        ProfileScreen.code(server, login, PHONE);
        MeTab.tap(login.findViewById(R.id.btn_login));
        // After startup the session must carry a positive uid and a non-empty ticket, and the
        // server's account for that uid must hold the phone used.
        ProfileScreen.awaitStartup(login);
        assertTrue(UserSession.getInstance().getUid2() > 0);
        assertEquals(PHONE, server.accounts.user(UserSession.getInstance().getUid2()).get("phoneNum"));
        assertTrue(UserSession.getInstance().getTicket2().length() > 0);
        // the first sign-in asked for the books the user received (none) and went on without an error
        assertFalse(org.robolectric.shadows.ShadowToast.showedToast("接口不存在: /v2/getUserReceiveBookList"));
    }

    @Test
    public void logsInAsVisitor() throws Exception {
        LoginActivity login = ProfileScreen.login();
        MeTab.tap(login.findViewById(R.id.btn_visitor_login));
        // The notice dialog: "已知晓，游客登录" confirms.
        android.app.Dialog notice = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        MeTab.tap(notice.findViewById(R.id.btn_right));
        ProfileScreen.awaitStartup(login);
        // The server marks an account made this way with visitor set to true.
        assertEquals(true, server.accounts.user(UserSession.getInstance().getUid2()).get("visitor"));
    }

    @Test
    public void refusesBadPhoneAndWrongCode() throws Exception {
        final LoginActivity login = ProfileScreen.login();
        // Five digits is not a valid phone: the refusal toast is read at once with no wait, and
        // the server never records a code for it.
        login.phoneView.setText("12345");
        UiHelper.toastReady = true;
        MeTab.tap(login.findViewById(R.id.txtview_gain_check_code));
        assertEquals(login.getString(R.string.request_message_account_error), TestApp.toast());
        assertNull(server.accounts.sentCode("12345"));

        ProfileScreen.code(server, login, PHONE);
        // Always differs from the sent code: 1111 if the server sent 0000, otherwise 0000.
        String wrong = "0000".equals(server.accounts.sentCode(PHONE)) ? "1111" : "0000";
        login.checkCodeView.setText(wrong);
        UiHelper.toastReady = true;
        MeTab.tap(login.findViewById(R.id.btn_login));
        // This refusal comes back from the server, so its toast is polled for rather than read
        // right after the tap.
        TestApp.await("the refusal", new Callable<Boolean>() {
            public Boolean call() {
                return login.getString(R.string.toast_regist_error).equals(TestApp.toast());
            }
        });
        assertNull(shadowOf(login).getNextStartedActivity());
        // Before any sign-in the ticket may be null or empty; either one shows nobody was signed
        // in.
        assertTrue(UserSession.getInstance().getTicket2() == null || UserSession.getInstance().getTicket2().isEmpty());
    }
}
