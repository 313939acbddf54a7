package com.drasato.recite.account;

import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.personinfo.BindThridAccoundActivity;
import com.drasato.recite.android.ui.activity.personinfo.PersonalInfoActivity;
import com.drasato.recite.service.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import server.ReciteServer;

import static org.junit.Assert.assertEquals;

/** The profile's bound accounts: BindThridAccoundActivity shows the phone the account signed in with (User_profile's userAuth) and the other accounts unbound. */
@RunWith(RobolectricTestRunner.class)
public class BoundAccountsTest {
    private ReciteServer server;

    @Before
    public void setUp() throws Exception {
        server = ReciteServer.start();
        TestApp.phone();
        UserSession.getInstance().clear();
        com.drasato.recite.android.ui.fragment.main.MainFragmentFactory.clearCache();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsThePhoneBoundAndTheOthersFree() throws Exception {
        final String phone = "13600000051";
        PersonalInfoActivity profile = ProfileScreen.open(server, phone);

        TestApp.click(profile, R.id.bindLayout);
        final BindThridAccoundActivity bound = ProfileScreen.opened(BindThridAccoundActivity.class);
        TestApp.await("the bound phone", new Callable<Boolean>() {
            public Boolean call() {
                return "136XXXX0051".equals(text(bound, R.id.phoneTv));
            }
        });
        String free = bound.getString(R.string.ac_bind_not_bind_text);
        assertEquals(free, text(bound, R.id.QQTv));
        assertEquals(free, text(bound, R.id.weixinTv));
        assertEquals(free, text(bound, R.id.weiboTv));
    }

    private static String text(BindThridAccoundActivity screen, int id) {
        return String.valueOf(((TextView) screen.findViewById(id)).getText());
    }
}
