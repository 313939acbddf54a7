package com.drasato.recite.account;

import android.widget.EditText;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.load.MainActivity;
import com.drasato.recite.android.ui.activity.login.BindPhoneActivity;
import com.drasato.recite.android.ui.activity.login.XDFLoginNewActivity;
import com.drasato.recite.android.ui.activity.login.XDFValidPhoneNumnNewActivity;
import com.drasato.recite.android.ui.activity.personinfo.PersonalInfoActivity;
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
import static org.junit.Assert.assertTrue;

/** Binding a phone from the Me tab: a visitor binds one (BindPhoneActivity type 1), a phone user changes it from the profile (type 3 → 4) or binds a partner-school student number to it. */
@RunWith(RobolectricTestRunner.class)
public class PhoneBindTest {
    private static final int REGISTER_ENTRY = R.id.btn_regist;
    private ReciteServer server;

    @Before
    public void setUp() throws Exception {
        server = ProfileScreen.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void visitorBindsPhone() throws Exception {
        MainActivity main = ProfileScreen.meTab(server, null);
        int uid = UserSession.getInstance().getUid2();
        assertTrue(UserSession.getInstance().hasDevicePassportOnly());
        MeTab.tap(main.findViewById(REGISTER_ENTRY));
        final BindPhoneActivity bind = ProfileScreen.opened(BindPhoneActivity.class);
        // Opened from the Me tab, the screen shows the server's sign-up tip for it (GETTIPSINFO, type 5).
        TestApp.await("the tip", new Callable<Boolean>() {
            public Boolean call() {
                return "绑定手机号，保护你的账号和学习记录".equals(((android.widget.TextView) bind.findViewById(R.id.tv_rigist_tip)).getText().toString());
            }
        });
        ProfileScreen.code(server, bind, "13600000002");
        // The code's answer comes to the screen (its toast) before the user types it, as on a phone.
        ProfileScreen.awaitToast(bind.getString(R.string.request_message_security_code_success));
        // A wrong code is refused as such (VISITOR_BIND_PHONE's errorCode 2).
        EditText codeView = (EditText) bind.findViewById(R.id.bind_check_code);
        String code = codeView.getText().toString();
        codeView.setText("0000".equals(code) ? "1111" : "0000");
        UiHelper.toastReady = true;
        MeTab.tap(bind.findViewById(R.id.btn_bind)); // bindBtn
        ProfileScreen.awaitToast(bind.getString(R.string.bindPhone_securitywrong));
        codeView.setText(code);
        MeTab.tap(bind.findViewById(R.id.btn_bind));
        final int visitor = uid;
        TestApp.await("the phone on the visitor's account", new Callable<Boolean>() {
            public Boolean call() {
                return "13600000002".equals(server.accounts.user(visitor).get("phoneNum"));
            }
        });
        assertEquals(uid, UserSession.getInstance().getUid2());
    }

    /** A phone user's profile → its phone row (绑定 shown) → BindPhoneActivity. */
    private BindPhoneActivity bindScreen(String phone) throws Exception {
        final PersonalInfoActivity profile = ProfileScreen.open(server, phone);
        TestApp.await("the bound phone", new Callable<Boolean>() {
            public Boolean call() {
                return profile.getString(R.string.ac_bind_cancle_bind_text).equals(
                        ((android.widget.TextView) profile.findViewById(R.id.phoneTv)).getText().toString());
            }
        });
        MeTab.tap(profile.findViewById(R.id.phoneTv));
        return ProfileScreen.opened(BindPhoneActivity.class);
    }

    @Test
    public void changesBoundPhone() throws Exception {
        BindPhoneActivity bind = bindScreen("13600000003");
        final int uid = UserSession.getInstance().getUid2();
        MeTab.tap(bind.findViewById(R.id.modify_bind_phone));
        ProfileScreen.code(server, bind, "13600000004");
        // The code's answer comes to the screen (its toast) before the user types it, as on a phone.
        ProfileScreen.awaitToast(bind.getString(R.string.request_message_security_code_success));
        // A wrong code is refused as such (PHONEUPDATE's errorCode 1); the account keeps its phone,
        // and the answer closes the 请稍候… dialog shown at the send.
        EditText codeView = (EditText) bind.findViewById(R.id.bind_check_code);
        String code = codeView.getText().toString();
        codeView.setText("0000".equals(code) ? "1111" : "0000");
        UiHelper.toastReady = true;
        MeTab.tap(bind.findViewById(R.id.btn_bind));
        ProfileScreen.awaitToast("验证码错误");
        assertEquals("13600000003", server.accounts.user(uid).get("phoneNum"));
        assertFalse("请稍候… still over the screen", bind.getDialog().isShowing());
        codeView.setText(code);
        MeTab.tap(bind.findViewById(R.id.btn_bind));
        TestApp.await("the new phone on the account", new Callable<Boolean>() {
            public Boolean call() {
                return "13600000004".equals(server.accounts.user(uid).get("phoneNum"));
            }
        });
    }

    /** 合作账号学员绑定: a partner-school student number without a phone gets the user's phone (XDF_LOGIN_NEW, XDF_LOGIN_VERIFY_NEW). */
    @Test
    public void bindsPartnerStudentNumber() throws Exception {
        server.accounts.enrolPartnerStudent(null, "张伟", "XDF0005");
        BindPhoneActivity bind = bindScreen("13600000005");
        int uid = UserSession.getInstance().getUid2();
        // A bound phone shows first; 修改 brings up the binding fields and 合作账号学员绑定 below them.
        MeTab.tap(bind.findViewById(R.id.modify_bind_phone));
        MeTab.tap(bind.findViewById(R.id.btn_xdf_login));
        XDFLoginNewActivity partner = ProfileScreen.opened(XDFLoginNewActivity.class);
        ((EditText) partner.findViewById(R.id.nameView)).setText("张伟");
        ((EditText) partner.findViewById(R.id.studenNOView)).setText("XDF0005");
        MeTab.tap(partner.findViewById(R.id.loginBtn));
        XDFValidPhoneNumnNewActivity valid = ProfileScreen.opened(XDFValidPhoneNumnNewActivity.class);
        ProfileScreen.code(server, valid, R.id.phoneView, R.id.gainCheckCode, R.id.checkCodeView, "13600000005");
        MeTab.tap(valid.findViewById(R.id.loginBtn));
        TestApp.await("the student number bound to the phone", new Callable<Boolean>() {
            public Boolean call() {
                return "13600000005".equals(server.accounts.partnerStudentPhone("XDF0005"));
            }
        });
        assertEquals(uid, UserSession.getInstance().getUid2());
    }
}
