package com.drasato.recite.account;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.login.LoginActivity;
import com.drasato.recite.android.ui.activity.login.XDFLoginActivity;
import com.drasato.recite.android.ui.activity.login.XDFLoginChoiceActivity;
import com.drasato.recite.android.ui.activity.login.XDFLoginNewActivity;
import com.drasato.recite.android.ui.activity.login.XDFUnbindPhoneActivity;
import com.drasato.recite.android.ui.activity.login.XDFValidPhoneNumnNewActivity;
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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Partner-school students sign in from the login screen (合作账号登录): online students with phone + name (XDF_LOGIN),
 * offline ones with name + student number, then a code sent to the phone the school holds (XDF_LOGIN_NEW,
 * XDF_LOGIN_VERIFY_NEW), or move that account to a new phone (XDF_LOGIN_UNBIND_PHONE, XDF_BIND_NEW).
 */
@RunWith(RobolectricTestRunner.class)
public class PartnerLoginTest {
    private ReciteServer server;

    @Before
    public void setUp() throws Exception {
        server = ProfileScreen.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** From the start to the partner login screen: the login screen's 合作账号登录, then 在线学员 or 线下学员. */
    private <T extends Activity> T partnerScreen(int choiceId, Class<T> type) throws Exception {
        LoginActivity login = ProfileScreen.login();
        MeTab.tap(login.findViewById(R.id.btn_xdf_login));
        XDFLoginChoiceActivity choice = TestApp.next(login, XDFLoginChoiceActivity.class);
        MeTab.tap(choice.findViewById(choiceId));
        return TestApp.next(choice, type);
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Taps the screen's loginBtn with what it holds, and waits for the server's refusal: no next step. */
    private static void refused(Activity partner, String message) throws Exception {
        UiHelper.toastReady = true;
        MeTab.tap(partner.findViewById(R.id.loginBtn));
        ProfileScreen.awaitToast(message);
        assertNull(shadowOf(partner).peekNextStartedActivity());
    }

    /** Sends the code to the phone in the screen's phoneView and types it in. */
    private void code(Activity screen, String phone) throws Exception {
        ProfileScreen.code(server, screen, R.id.phoneView, R.id.gainCheckCode, R.id.checkCodeView, phone);
    }

    /** The screen went on to the after-login steps, signed in to the account of phone. */
    private void awaitSignedIn(final Activity screen, String phone) throws Exception {
        ProfileScreen.awaitStartup(screen);
        assertEquals(phone, server.accounts.user(UserSession.getInstance().getUid2()).get("phoneNum"));
    }

    @Test
    public void onlineStudentSignsInWithPhoneAndName() throws Exception {
        server.accounts.enrolPartnerStudent("13600000061", "李雷", "XDF0061");
        XDFLoginActivity partner = partnerScreen(R.id.tvon_line, XDFLoginActivity.class);
        // A name the school's roll doesn't hold for this phone: the server's message, nobody signed in.
        type(partner, R.id.phoneView, "13600000061");
        type(partner, R.id.nameView, "韩梅梅");
        refused(partner, "未找到该学员，请核对姓名和手机号");
        assertTrue(UserSession.getInstance().getTicket2() == null || UserSession.getInstance().getTicket2().isEmpty());

        type(partner, R.id.nameView, "李雷");
        MeTab.tap(partner.findViewById(R.id.loginBtn));
        awaitSignedIn(partner, "13600000061");
    }

    /** A phone that already has an app account (registered from the login screen): the name alone is not enough, the code sent to the phone joins it (XDF_LOGIN loginCode 1, XDF_LOGIN_VERIFY). */
    @Test
    public void onlineStudentWithAppAccountConfirmsByCode() throws Exception {
        final String phone = "13600000065";
        server.accounts.enrolPartnerStudent(phone, "李明", "XDF0065");
        LoginActivity login = ProfileScreen.login();
        ProfileScreen.register(server, login, phone, "secret1");
        ProfileScreen.awaitToast(login.getString(R.string.toast_regist_success));

        XDFLoginActivity partner = partnerScreen(R.id.tvon_line, XDFLoginActivity.class);
        type(partner, R.id.phoneView, phone);
        type(partner, R.id.nameView, "李明");
        MeTab.tap(partner.findViewById(R.id.loginBtn));
        final View codeStep = partner.findViewById(R.id.checkCodeLayout);
        TestApp.await("the check-code step", new Callable<Boolean>() {
            public Boolean call() {
                return codeStep.getVisibility() == View.VISIBLE && server.accounts.sentCode(phone) != null;
            }
        });
        String code = server.accounts.sentCode(phone);
        type(partner, R.id.checkCodeView, "0000".equals(code) ? "1111" : "0000");
        refused(partner, "验证码错误");
        type(partner, R.id.checkCodeView, code);
        MeTab.tap(partner.findViewById(R.id.loginBtn));
        awaitSignedIn(partner, phone);
    }

    @Test
    public void offlineStudentSignsInWithStudentNumberAndPhoneCode() throws Exception {
        server.accounts.enrolPartnerStudent("13600000062", "韩梅梅", "XDF0062");
        XDFLoginNewActivity partner = partnerScreen(R.id.tvin_line, XDFLoginNewActivity.class);
        // A student number the roll doesn't hold for the name: the server's message, no next step.
        type(partner, R.id.nameView, "韩梅梅");
        type(partner, R.id.studenNOView, "XDF9999");
        refused(partner, "学员号与姓名不匹配");

        // The right number: the phone the school holds comes filled in; its code signs in.
        type(partner, R.id.studenNOView, "XDF0062");
        MeTab.tap(partner.findViewById(R.id.loginBtn));
        XDFValidPhoneNumnNewActivity valid = TestApp.next(partner, XDFValidPhoneNumnNewActivity.class);
        assertEquals("13600000062", ((EditText) valid.findViewById(R.id.phoneView)).getText().toString());
        code(valid, "13600000062");
        MeTab.tap(valid.findViewById(R.id.loginBtn));
        awaitSignedIn(valid, "13600000062");
    }

    @Test
    public void offlineStudentMovesAccountToNewPhone() throws Exception {
        server.accounts.enrolPartnerStudent("13600000063", "王芳", "XDF0063");
        XDFLoginNewActivity partner = partnerScreen(R.id.tvin_line, XDFLoginNewActivity.class);
        type(partner, R.id.nameView, "王芳");
        type(partner, R.id.studenNOView, "XDF0063");
        MeTab.tap(partner.findViewById(R.id.loginBtn));
        XDFValidPhoneNumnNewActivity valid = TestApp.next(partner, XDFValidPhoneNumnNewActivity.class);
        // The old phone's code proves the account; 解绑 opens the new phone's screen.
        code(valid, "13600000063");
        MeTab.tap(valid.findViewById(R.id.unbindBtn));
        XDFUnbindPhoneActivity unbind = TestApp.next(valid, XDFUnbindPhoneActivity.class);
        code(unbind, "13600000064");
        MeTab.tap(unbind.findViewById(R.id.loginBtn));
        awaitSignedIn(unbind, "13600000064");
        assertEquals("13600000064", server.accounts.partnerStudentPhone("XDF0063"));
    }
}
