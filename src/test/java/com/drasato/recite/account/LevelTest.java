package com.drasato.recite.account;

import android.widget.ListView;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.personinfo.LevelDetailActivity;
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

/** The profile's level row: LevelDetailActivity shows the account's level (User_level_get) and the help tables (User_level_help). */
@RunWith(RobolectricTestRunner.class)
public class LevelTest {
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
        PersonalInfoActivity profile = ProfileScreen.open(server, phone);
        TestApp.click(profile, R.id.levelLayout);
        final LevelDetailActivity level = ProfileScreen.opened(LevelDetailActivity.class);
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
