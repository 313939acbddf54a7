package com.drasato.recite.account;

import android.app.Activity;
import android.content.Intent;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.login.ModifyPasswordActivity;
import com.drasato.recite.android.ui.activity.login.ModifyPwdActivity;
import com.drasato.recite.android.ui.activity.login.ResetPasswordActivity;
import com.drasato.recite.dbsync.UiHelper;
import com.drasato.recite.more.MeTab;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ReciteServer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The password screens nothing in this version opens, started by name as the start command does:
 * change the password (ModifyPasswordActivity, ModifyPwdActivity) and reset it by the phone's code
 * (ResetPasswordActivity). Whether the server holds the new password shows in what the app can do next.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {
    private static final String PHONE = "13800000071";
    private ReciteServer server;

    @Before
    public void setUp() throws Exception {
        server = ProfileScreen.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    /** Types the old and new password into the screen's two fields and taps its button. */
    private static void submit(Activity screen, int oldId, int newId, int buttonId, String oldPwd, String newPwd) {
        ProfileScreen.password(screen, oldId, oldPwd);
        ProfileScreen.password(screen, newId, newPwd);
        UiHelper.toastReady = true;
        MeTab.tap(screen.findViewById(buttonId));
    }

    private static void changeOnModifyPassword(Activity screen, String oldPwd, String newPwd) {
        submit(screen, R.id.modifypwd_oldPwd, R.id.modifypwd_newdPwd, R.id.modifypwd_mainBt, oldPwd, newPwd);
    }

    @Test
    public void changesPasswordAndTheOldOneNoLongerCounts() throws Exception {
        ProfileScreen.signIn(server, PHONE, "oldpass1");
        ModifyPasswordActivity modify = start(ModifyPasswordActivity.class);
        changeOnModifyPassword(modify, "notmine1", "newpass2");
        ProfileScreen.awaitToast(modify.getString(R.string.modifyPwd_oldpwd_error));
        assertFalse(modify.isFinishing());
        changeOnModifyPassword(modify, "oldpass1", "newpass2");
        ProfileScreen.awaitToast(modify.getString(R.string.modifyPwd_success));
        assertTrue(modify.isFinishing());

        // The other change-password screen: the old password is refused now, the new one opens the change.
        ModifyPwdActivity pwd = start(ModifyPwdActivity.class);
        submit(pwd, R.id.old_pwd, R.id.new_pwd, R.id.btn_modify, "oldpass1", "newpass3");
        ProfileScreen.awaitToast(pwd.getString(R.string.modifyPwd_oldpwd_error));
        assertFalse(pwd.isFinishing());
        submit(pwd, R.id.old_pwd, R.id.new_pwd, R.id.btn_modify, "newpass2", "newpass3");
        ProfileScreen.awaitToast(pwd.getString(R.string.modifyPwd_success));
        assertTrue(pwd.isFinishing());
    }

    @Test
    public void refusesShortOrUnchangedPasswordWithoutAsking() throws Exception {
        ProfileScreen.signIn(server, PHONE, "oldpass1");
        ModifyPasswordActivity modify = start(ModifyPasswordActivity.class);
        changeOnModifyPassword(modify, "oldpass1", "");
        ProfileScreen.awaitToast(modify.getString(R.string.request_message_new_password_empty));
        changeOnModifyPassword(modify, "oldpass1", "new");
        ProfileScreen.awaitToast(modify.getString(R.string.request_message_password_short));
        changeOnModifyPassword(modify, "oldpass1", "oldpass1");
        ProfileScreen.awaitToast(modify.getString(R.string.request_message_password_same));
        assertFalse(modify.isFinishing());
        // None of them reached the server: the password is still the first one.
        changeOnModifyPassword(modify, "oldpass1", "newpass2");
        ProfileScreen.awaitToast(modify.getString(R.string.modifyPwd_success));
    }

    @Test
    public void resetsForgottenPasswordByPhoneCode() throws Exception {
        ProfileScreen.signIn(server, PHONE, "oldpass1");
        ResetPasswordActivity reset = start(ResetPasswordActivity.class);
        ProfileScreen.code(server, reset, R.id.etPhone, R.id.tvCode, R.id.etCode, PHONE);
        ProfileScreen.password(reset, R.id.etPassword, "resetpw1");
        UiHelper.toastReady = true;
        MeTab.tap(reset.findViewById(R.id.tvSubmit));
        ProfileScreen.awaitToast(reset.getString(R.string.resetPwd_success));
        assertTrue(reset.isFinishing());

        // The server now holds the reset password: it is the old password a change asks for.
        ModifyPasswordActivity modify = start(ModifyPasswordActivity.class);
        changeOnModifyPassword(modify, "oldpass1", "newpass2");
        ProfileScreen.awaitToast(modify.getString(R.string.modifyPwd_oldpwd_error));
        changeOnModifyPassword(modify, "resetpw1", "newpass2");
        ProfileScreen.awaitToast(modify.getString(R.string.modifyPwd_success));
    }
}
