package com.drasato.recite.account;

import android.view.View;

import com.drasato.recite.R;
import com.drasato.recite.android.ui.activity.login.LoginActivity;
import com.drasato.recite.more.MeTab;
import com.drasato.recite.service.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.ReciteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The login screen's other ways in: QQ, Weibo, WeChat, Huawei and Renren. The sign-in services are
 * stand-ins that refuse (no platform app, no SDK): the screen closes its waiting dialog and stays, nobody is signed in.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginTest {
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
    public void refusedSignInLeavesTheLoginScreen() throws Exception {
        LoginActivity login = ProfileScreen.login();
        MeTab.tap(login.findViewById(R.id.txtview_third_login_hint));
        assertEquals(View.VISIBLE, login.findViewById(R.id.layer_login_options).getVisibility());
        for (int platform : new int[]{R.id.btn_qq_login, R.id.btn_weibo_login}) {
            MeTab.tap(login.findViewById(platform));
            // The waiting dialog came up and the refusal closed it.
            assertNotNull(login.getDialog());
            assertFalse(login.getDialog().isShowing());
        }
        // WeChat is not installed, Huawei's sign-in does nothing, Renren is not offered: nothing shows.
        for (int platform : new int[]{R.id.btn_weixin_login, R.id.btn_huawei_login, R.id.btn_renren_login}) {
            MeTab.tap(login.findViewById(platform));
            assertFalse(login.getDialog().isShowing());
        }
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        assertTrue(UserSession.getInstance().getTicket2() == null || UserSession.getInstance().getTicket2().isEmpty());
    }
}
