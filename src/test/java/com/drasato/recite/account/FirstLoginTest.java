/*
 * Checks the screen a QQ sign-in reaches on its first login, built directly from an intent
 * carrying a UserThridModel and its platform name. One test joins the QQ identity to an account
 * already registered with a phone: it first has a wrong SMS code refused, then gets the right one
 * accepted. The other turns the QQ identity into a new account with no phone. Both confirm the
 * binding by scanning the server's userAuth entries for the QQ openid.
 */
package com.drasato.recite.account;

import android.content.Intent;
import android.widget.EditText;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.login.FirstLoginActivity;
import com.drasato.recite.dbsync.UiHelper;
import com.drasato.recite.models.vmodel.UserThridModel;
import com.drasato.recite.more.MeTab;
import com.drasato.recite.service.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import server.ReciteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * FirstLoginActivity, which the app opens after a third-party sign-in's first-login check (the sign-in
 * stand-ins refuse, so it is started by name with the extras FirstLoginCallback hands it): the QQ account
 * joins an account of a phone by its code (BOUNDOLDPHONENUM), or becomes an account of its own (User_bindOpenid).
 */
@RunWith(RobolectricTestRunner.class)
public class FirstLoginTest {
    private static final String PHONE = "13800000091";
    private ReciteServer server;

    @Before
    public void setUp() throws Exception {
        server = ProfileScreen.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The screen as ActivityNavigator.openFirstLogin opens it: the QQ user's model and its platform. */
    private static FirstLoginActivity open() {
        // The openid set here must match the literal boundToQq searches for, and the nickname is
        // what a new account is expected to take.
        UserThridModel qq = new UserThridModel();
        qq.setSource("QQ");
        qq.setOpenId("qq-openid-7");
        qq.setToken("qq-token");
        qq.setNickName("小青");
        qq.setAvatar("");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FirstLoginActivity.class);
        intent.putExtra("model", qq);
        intent.putExtra("plat", qq.getSource());
        // setup() drives the activity through create, start and resume, so its views are live when
        // this returns.
        return Robolectric.buildActivity(FirstLoginActivity.class, intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    private boolean boundToQq(int uid) {
        // Walks the account's userAuth list, each entry a map; the cast is unchecked because the
        // server record holds its values as Object.
        for (Map<String, Object> auth : (List<Map<String, Object>>) server.accounts.user(uid).get("userAuth")) {
            // Both the type OpenidQQ and the openid given in open() must match; a QQ entry for
            // another openid does not count.
            if ("OpenidQQ".equals(auth.get("authType")) && "qq-openid-7".equals(auth.get("openid"))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void bindsQqAccountToRegisteredPhone() throws Exception {
        // Registers the phone first, so the code step below joins an existing account rather than
        // making one; the success toast is awaited before going on.
        ProfileScreen.register(server, ProfileScreen.login(), PHONE, "oldpass1");
        ProfileScreen.awaitToast(RuntimeEnvironment.getApplication().getString(R.string.toast_regist_success));
        FirstLoginActivity first = open();
        ProfileScreen.code(server, first, PHONE);
        // The code the server recorded for the phone, read straight from its accounts.
        String code = server.accounts.sentCode(PHONE);

        // A wrong code: nobody is signed in, the screen stays.
        ((EditText) first.findViewById(R.id.bind_check_code)).setText("0000".equals(code) ? "1111" : "0000");
        UiHelper.toastReady = true;
        MeTab.tap(first.findViewById(R.id.btn_bind_phone));
        ProfileScreen.awaitToast(first.getString(R.string.third_login_failed));
        // No activity was started and no uid is held, so the failed bind left nobody signed in.
        assertNull(shadowOf(first).getNextStartedActivity());
        assertTrue(UserSession.getInstance().getUid2() <= 0);

        ((EditText) first.findViewById(R.id.bind_check_code)).setText(code);
        MeTab.tap(first.findViewById(R.id.btn_bind_phone));
        // Once the after-login steps start from this screen, the session holds the joined
        // account's uid.
        ProfileScreen.awaitStartup(first);
        int uid = UserSession.getInstance().getUid2();
        // The signed-in account is the registered phone's own, and it now carries the QQ binding
        // as well.
        assertEquals(PHONE, server.accounts.user(uid).get("phoneNum"));
        assertTrue(boundToQq(uid));
    }

    @Test
    public void newUserGetsAnAccountOfItsOwn() throws Exception {
        final FirstLoginActivity first = open();
        // The new-user button starts disabled and turns on later by itself, so the test waits for
        // it before tapping.
        assertFalse(first.findViewById(R.id.btn_new_user).isEnabled());
        TestApp.await("我是新用户 to turn on", () -> first.findViewById(R.id.btn_new_user).isEnabled());
        MeTab.tap(first.findViewById(R.id.btn_new_user));
        ProfileScreen.awaitStartup(first);
        int uid = UserSession.getInstance().getUid2();
        assertTrue(uid > 0);
        // The new account takes its nickname from the QQ model and has an empty phone number.
        assertEquals("小青", server.accounts.user(uid).get("nickname"));
        assertEquals("", server.accounts.user(uid).get("phoneNum"));
        assertTrue(boundToQq(uid));
    }
}
