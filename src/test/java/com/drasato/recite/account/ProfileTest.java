package com.drasato.recite.account;

import android.widget.EditText;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.load.MainActivity;
import com.drasato.recite.android.ui.activity.load.WelcomeActivity;
import com.drasato.recite.android.ui.activity.login.LoginActivity;
import com.drasato.recite.android.ui.activity.personinfo.PersonalInfoActivity;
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

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Me tab's profile entry for a phone user: nickname, log out; and the automatic log-out when the ticket can't be renewed. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    private ReciteServer server;

    @Before
    public void setUp() throws Exception {
        server = ReciteServer.start();
        TestApp.phone();
        UserSession.getInstance().clear();
        // Like a fresh process: the tab fragments are cached statically until a MainActivity is destroyed.
        com.drasato.recite.android.ui.fragment.main.MainFragmentFactory.clearCache();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void editsNicknameAndLogsOut() throws Exception {
        final PersonalInfoActivity profile = ProfileScreen.open(server, "13600000001");
        final int uid = UserSession.getInstance().getUid2();
        final EditText nickname = (EditText) profile.findViewById(R.id.nickName);
        TestApp.await("the profile", new Callable<Boolean>() {
            public Boolean call() {
                return "136****0001".equals(nickname.getText().toString());
            }
        });
        nickname.setText("小明");
        TestApp.click(profile, R.id.right_text1);
        TestApp.await("the new nickname on the server", new Callable<Boolean>() {
            public Boolean call() {
                return "小明".equals(server.accounts.user(uid).get("nickname"));
            }
        });

        // Logging out restarts from the welcome screen, which now routes to the login screen.
        TestApp.click(profile, R.id.exitLogin);
        TestApp.next(ProfileScreen.opened(WelcomeActivity.class), LoginActivity.class);
        assertTrue(UserSession.getInstance().getTicket2() == null || UserSession.getInstance().getTicket2().isEmpty());
    }

    @Test
    public void logsOutWhenTicketCannotBeRefreshed() throws Exception {
        TestApp.login(server, 7002);
        // Both the ticket and the token that would renew it are no longer known to the server.
        app.core.base.data.cache.SystemCache.getInstance().putString("stale", "tiket");
        app.core.base.data.cache.SystemCache.getInstance().putString("stale", "refreshToken");
        Robolectric.buildActivity(MainActivity.class).setup();
        final android.app.Application app = RuntimeEnvironment.getApplication();
        TestApp.await("the login screen", new Callable<Boolean>() {
            public Boolean call() {
                for (android.content.Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                    if (next.getComponent() != null && LoginActivity.class.getName().equals(next.getComponent().getClassName())) {
                        return true;
                    }
                }
                return false;
            }
        });
        assertTrue(UserSession.getInstance().getTicket2() == null || UserSession.getInstance().getTicket2().isEmpty());
    }
}
