package com.drasato.recite.account;

import android.widget.EditText;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.load.MainActivity;
import com.drasato.recite.android.ui.activity.load.WelcomeActivity;
import com.drasato.recite.android.ui.activity.login.BindPhoneActivity;
import com.drasato.recite.android.ui.activity.login.LoginActivity;
import com.drasato.recite.android.ui.activity.personinfo.PersonalInfoActivity;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Binding a phone from the Me tab: a visitor binds one (BindPhoneActivity type 1), a phone user changes it from the profile (type 3 → 4). */
@RunWith(RobolectricTestRunner.class)
public class PhoneBindTest {
    private static final int AVATAR = 2131296767;
    private static final int REGISTER_ENTRY = 2131296445;
    private ReciteServer server;

    @Before
    public void setUp() throws Exception {
        server = ReciteServer.start();
        android.app.Application app = RuntimeEnvironment.getApplication();
        android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions);
        UserSession.getInstance().clear();
        // Like a fresh process: the tab fragments are cached statically until a MainActivity is destroyed.
        com.drasato.recite.android.ui.fragment.main.MainFragmentFactory.clearCache();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Signs in on the login screen (by SMS code, or as a visitor when phone is null), then opens the main screen's Me tab. */
    private MainActivity signInToMeTab(final String phone) throws Exception {
        final LoginActivity login = TestApp.next(Robolectric.buildActivity(WelcomeActivity.class).setup().get(), LoginActivity.class);
        if (phone == null) {
            TestApp.click(login, R.id.btn_visitor_login);
            org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        } else {
            login.phoneView.setText(phone);
            UiHelper.toastReady = true;
            TestApp.click(login, R.id.txtview_gain_check_code);
            awaitCode(login, phone);
            login.checkCodeView.setText(server.accounts.sentCode(phone));
            TestApp.click(login, R.id.btn_login);
        }
        TestApp.await("signed in", new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(login).peekNextStartedActivity() != null;
            }
        });
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.click(main, R.id.tab_me);
        // The pager lays out the Me page on the next frames.
        TestApp.await("the Me tab", new Callable<Boolean>() {
            public Boolean call() {
                return main.findViewById(AVATAR) != null;
            }
        });
        return main;
    }

    private void awaitCode(final android.app.Activity screen, final String phone) throws Exception {
        TestApp.await("the code", new Callable<Boolean>() {
            public Boolean call() {
                return server.accounts.sentCode(phone) != null
                        && screen.getString(R.string.request_message_security_code_success).equals(TestApp.toast());
            }
        });
    }

    @Test
    public void visitorBindsPhone() throws Exception {
        MainActivity main = signInToMeTab(null);
        int uid = UserSession.getInstance().getUid2();
        assertTrue(UserSession.getInstance().hasDevicePassportOnly());
        TestApp.click(main, REGISTER_ENTRY);
        BindPhoneActivity bind = TestApp.next(main, BindPhoneActivity.class);
        ((EditText) bind.findViewById(R.id.bind_phone)).setText("13600000002");
        UiHelper.toastReady = true;
        TestApp.click(bind, R.id.txtview_gain_check_code);
        awaitCode(bind, "13600000002");
        ((EditText) bind.findViewById(R.id.bind_check_code)).setText(server.accounts.sentCode("13600000002"));
        TestApp.click(bind, 2131296412); // bindBtn
        final int visitor = uid;
        TestApp.await("the phone on the visitor's account", new Callable<Boolean>() {
            public Boolean call() {
                return "13600000002".equals(server.accounts.user(visitor).get("phoneNum"));
            }
        });
        assertEquals(uid, UserSession.getInstance().getUid2());
    }

    @Test
    public void changesBoundPhone() throws Exception {
        MainActivity main = signInToMeTab("13600000003");
        final int uid = UserSession.getInstance().getUid2();
        TestApp.click(main, AVATAR);
        final PersonalInfoActivity profile = TestApp.next(main, PersonalInfoActivity.class);
        TestApp.await("the bound phone", new Callable<Boolean>() {
            public Boolean call() {
                return profile.getString(R.string.ac_bind_cancle_bind_text).equals(
                        ((android.widget.TextView) profile.findViewById(R.id.phoneTv)).getText().toString());
            }
        });
        TestApp.click(profile, R.id.phoneTv);
        BindPhoneActivity bind = TestApp.next(profile, BindPhoneActivity.class);
        TestApp.click(bind, R.id.modify_bind_phone);
        ((EditText) bind.findViewById(R.id.bind_phone)).setText("13600000004");
        UiHelper.toastReady = true;
        TestApp.click(bind, R.id.txtview_gain_check_code);
        awaitCode(bind, "13600000004");
        ((EditText) bind.findViewById(R.id.bind_check_code)).setText(server.accounts.sentCode("13600000004"));
        TestApp.click(bind, 2131296412); // bindBtn
        TestApp.await("the new phone on the account", new Callable<Boolean>() {
            public Boolean call() {
                return "13600000004".equals(server.accounts.user(uid).get("phoneNum"));
            }
        });
    }
}
