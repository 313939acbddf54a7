package com.drasato.recite.account;

import android.widget.ListView;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.load.MainActivity;
import com.drasato.recite.android.ui.activity.load.WelcomeActivity;
import com.drasato.recite.android.ui.activity.login.LoginActivity;
import com.drasato.recite.android.ui.activity.personinfo.LevelDetailActivity;
import com.drasato.recite.android.ui.activity.personinfo.PersonalInfoActivity;
import com.drasato.recite.dbsync.UiHelper;
import com.drasato.recite.service.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import server.ReciteServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The profile's level row: LevelDetailActivity shows the account's level (User_level_get) and the help tables (User_level_help). */
@RunWith(RobolectricTestRunner.class)
public class LevelTest {
    private static final int AVATAR = 2131296767;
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
    public void showsLevelFromProfileRow() throws Exception {
        final String phone = "13600000031";
        final LoginActivity login = TestApp.next(Robolectric.buildActivity(WelcomeActivity.class).setup().get(), LoginActivity.class);
        login.phoneView.setText(phone);
        UiHelper.toastReady = true;
        TestApp.click(login, R.id.txtview_gain_check_code);
        TestApp.await("the code", new Callable<Boolean>() {
            public Boolean call() {
                return server.accounts.sentCode(phone) != null;
            }
        });
        login.checkCodeView.setText(server.accounts.sentCode(phone));
        TestApp.click(login, R.id.btn_login);
        TestApp.await("signed in", new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(login).peekNextStartedActivity() != null;
            }
        });
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.click(main, R.id.tab_me);
        TestApp.await("the Me tab", new Callable<Boolean>() {
            public Boolean call() {
                return main.findViewById(AVATAR) != null;
            }
        });
        TestApp.click(main, AVATAR);
        PersonalInfoActivity profile = TestApp.next(main, PersonalInfoActivity.class);
        TestApp.click(profile, R.id.levelLayout);
        final LevelDetailActivity level = TestApp.next(profile, LevelDetailActivity.class);
        final ListView ranks = (ListView) level.findViewById(R.id.ranklevel);
        TestApp.await("the level and the tables", new Callable<Boolean>() {
            public Boolean call() {
                return "99".equals(((TextView) level.findViewById(R.id.totalexp)).getText().toString())
                        && ranks.getAdapter().getCount() == 5;
            }
        });
        // A new account: level 1 (新手), 0 of 99 points; 2 events and 4 titles, each table with its header row.
        assertEquals("1", ((TextView) level.findViewById(R.id.level)).getText().toString());
        assertEquals("新手", ((TextView) level.findViewById(R.id.lvtitle)).getText().toString());
        assertEquals("0", ((TextView) level.findViewById(R.id.currentexp)).getText().toString());
        assertEquals(3, ((ListView) level.findViewById(R.id.obtainlv)).getAdapter().getCount());
    }
}
