package com.drasato.recite.account;


import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.login.LoginActivity;
import com.drasato.recite.android.ui.activity.login.ResetPwdActivity;
import com.drasato.recite.dbsync.UiHelper;
import com.drasato.recite.more.MeTab;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.ReciteServer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The login screen's links: register an account, and reset a forgotten password, each with the code sent to the phone. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    private ReciteServer server;
    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        server = ProfileScreen.start();
        login = ProfileScreen.login();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Types the phone, asks for the code and types what the server sent. */
    private void fillWithCode(android.app.Activity screen, int phoneId, int codeId, String phone) throws Exception {
        ProfileScreen.code(server, screen, phoneId, R.id.gainSecurity, codeId, phone);
    }

    private android.app.Activity register(String phone, String password) throws Exception {
        return ProfileScreen.register(server, login, phone, password);
    }

    @Test
    public void registersFromLoginLink() throws Exception {
        android.app.Activity regist = register("13700000001", "secret1");
        ProfileScreen.awaitToast(login.getString(R.string.toast_regist_success));
        // Registered, the screen stays: its back arrow returns to the login screen.
        MeTab.tap(regist.findViewById(R.id.back));
        // The same phone a second time is refused.
        register("13700000001", "secret2");
        ProfileScreen.awaitToast(login.getString(R.string.toast_regist_repeat));
    }

    @Test
    public void resetsForgottenPassword() throws Exception {
        MeTab.tap(login.findViewById(R.id.btn_reset_pwd));
        ResetPwdActivity reset = TestApp.next(login, ResetPwdActivity.class);
        fillWithCode(reset, R.id.resetPwd_phone, R.id.resetPwd_security, "13700000002");
        ProfileScreen.password(reset, R.id.resetPwd_pwd, "newpass");
        UiHelper.toastReady = true;
        MeTab.tap(reset.findViewById(R.id.mainBt_finish));
        ProfileScreen.awaitToast(reset.getString(R.string.resetPwd_phone_unknown));
        assertFalse(reset.isFinishing());

        // Back to the login screen to register the phone, then back again and to the reset screen anew.
        MeTab.tap(reset.findViewById(R.id.back));
        android.app.Activity regist = register("13700000002", "oldpass");
        ProfileScreen.awaitToast(login.getString(R.string.toast_regist_success));
        MeTab.tap(regist.findViewById(R.id.back));
        MeTab.tap(login.findViewById(R.id.btn_reset_pwd));
        reset = TestApp.next(login, ResetPwdActivity.class);
        fillWithCode(reset, R.id.resetPwd_phone, R.id.resetPwd_security, "13700000002");
        ProfileScreen.password(reset, R.id.resetPwd_pwd, "newpass");
        UiHelper.toastReady = true;
        MeTab.tap(reset.findViewById(R.id.mainBt_finish));
        ProfileScreen.awaitToast(reset.getString(R.string.resetPwd_success));
        assertTrue(reset.isFinishing());
    }
}
