package com.drasato.recite.account;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.load.MainActivity;
import com.drasato.recite.android.ui.activity.load.WelcomeActivity;
import com.drasato.recite.android.ui.activity.login.LoginActivity;
import com.drasato.recite.android.ui.activity.personinfo.BindThridAccoundActivity;
import com.drasato.recite.android.ui.activity.personinfo.LevelDetailActivity;
import com.drasato.recite.android.ui.activity.personinfo.PersonalInfoActivity;
import com.drasato.recite.more.MeTab;
import com.drasato.recite.service.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.Callable;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicInteger;

import server.ReciteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Me tab's profile entry for a phone user: nickname, log out, the level and bound-accounts rows; and the automatic log-out when the ticket can't be renewed. */
// Native graphics: texts measure as on a phone (one mode for the class: a second sandbox in the JVM finds no SQLite driver for the server's book files).
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest {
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
    public void editsNicknameAndLogsOut() throws Exception {
        // The 我 tab's header shows the name, readable on its colour; its avatar opens the profile.
        MainActivity main = ProfileScreen.meTab(server, "13600000001");
        TestApp.awaitText(main, "136****0001");
        MeTab.assertOnHeader(main, R.id.nick_name);
        // Renamed elsewhere: the profile shows the kept answer (136****0001) at once, then the server's, which ends its load.
        final int uid = UserSession.getInstance().getUid2();
        server.accounts.updateNickname(uid, "小红");
        MeTab.tap(main.findViewById(ProfileScreen.AVATAR));
        final PersonalInfoActivity profile = ProfileScreen.opened(PersonalInfoActivity.class);
        final EditText nickname = (EditText) profile.findViewById(R.id.nickName);
        TestApp.await("the profile", new Callable<Boolean>() {
            public Boolean call() {
                return "小红".equals(nickname.getText().toString());
            }
        });
        // An empty name: the server refuses and says why; the name stays.
        nickname.setText("");
        MeTab.tap(profile.findViewById(R.id.right_text1));
        ProfileScreen.awaitToast("昵称不能为空");
        assertEquals("小红", server.accounts.user(uid).get("nickname"));
        nickname.setText("小明");
        MeTab.tap(profile.findViewById(R.id.right_text1));
        TestApp.await("the new nickname on the server", new Callable<Boolean>() {
            public Boolean call() {
                return "小明".equals(server.accounts.user(uid).get("nickname"));
            }
        });

        // Logging out restarts from the welcome screen, which now routes to the login screen.
        MeTab.tap(profile.findViewById(R.id.exitLogin));
        TestApp.next(ProfileScreen.opened(WelcomeActivity.class), LoginActivity.class);
        assertTrue(UserSession.getInstance().getTicket2() == null || UserSession.getInstance().getTicket2().isEmpty());
    }

    /** The level row: LevelDetailActivity shows the account's level (User_level_get) and the help tables (User_level_help). */
    @Test
    public void showsLevelFromProfileRow() throws Exception {
        PersonalInfoActivity profile = ProfileScreen.open(server, "13600000031");
        MeTab.tap(profile, profile.getString(R.string.text_tv_level));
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
        // the titles' table: each header label in its column, then a row per title
        TestApp.await("the titles' rows", () -> ranks.getChildCount() == 5);
        assertEquals("称号", text(ranks.getChildAt(0), R.id.salu));
        assertEquals("等级", text(ranks.getChildAt(0), R.id.level));
        assertEquals("经验", text(ranks.getChildAt(0), R.id.exp));
        assertEquals("新手", text(ranks.getChildAt(1), R.id.salu));
        assertEquals("LV.1-LV.3", text(ranks.getChildAt(1), R.id.level));
        assertEquals("图标", text(ranks.getChildAt(0), R.id.level_icon_text));
        // as laid out: the header's four labels, and a title's four values, side by side in columns
        columns(ranks.getChildAt(0), R.id.level_icon_text);
        columns(ranks.getChildAt(1), R.id.level_icon);
    }

    /** The row's icon column, then 称号, 等级 and 经验: each with a size, within the row's height, left to right within the screen. */
    private static void columns(android.view.View row, int iconId) {
        int[] ids = {iconId, R.id.salu, R.id.level, R.id.exp};
        int right = 0;
        for (int id : ids) {
            android.view.View column = row.findViewById(id);
            int[] at = new int[2];
            column.getLocationOnScreen(at);
            int[] rowAt = new int[2];
            row.getLocationOnScreen(rowAt);
            assertTrue("column " + column.getResources().getResourceEntryName(id) + " at " + at[0] + "," + at[1] + " " + column.getWidth() + "x" + column.getHeight(),
                    column.isShown() && column.getWidth() > 0 && column.getHeight() > 0
                            && at[1] >= rowAt[1] && at[1] + column.getHeight() <= rowAt[1] + row.getHeight()
                            && at[0] >= right && at[0] + column.getWidth() <= 1080);
            right = at[0] + column.getWidth();
        }
    }

    /** The bound accounts: BindThridAccoundActivity shows the phone the account signed in with (User_profile's userAuth) and the other accounts unbound. */
    @Test
    public void showsThePhoneBoundAndTheOthersFree() throws Exception {
        PersonalInfoActivity profile = ProfileScreen.open(server, "13600000051");
        MeTab.tap(profile.findViewById(R.id.bindLayout));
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

    /**
     * A late user-info answer: the 我 page asks for it each time it comes back, and the phone turned before the answer came, so
     * the main screen was made again with new pages. The answer leaves the page that asked, now gone, alone.
     */
    @Test
    public void lateUserInfoLeavesTheGonePageAlone() throws Exception {
        // A visitor: the answer writes the visitor's label, from the page's resources, into the header.
        MainActivity main = ProfileScreen.meTab(server, null);
        final TextView level = (TextView) main.findViewById(R.id.tv_level);
        TestApp.await("the user info", () -> level.getText().toString().contains("LV."));
        // From here the server holds each user-info answer until let go.
        final ReciteServer.Handler profile = server.handler(USER_INFO);
        final Semaphore letGo = new Semaphore(0);
        final AtomicInteger asked = new AtomicInteger();
        server.route(USER_INFO, ReciteServer.SIGN | ReciteServer.LOGIN, call -> {
            asked.incrementAndGet();
            letGo.acquireUninterruptibly();
            letGo.release();
            return profile.handle(call);
        });
        // Out to the home screen and back: the page asks again.
        ProfileScreen.mainScreen.pause().stop();
        ProfileScreen.mainScreen.restart().resume();
        TestApp.await("the question at the server", () -> asked.get() > 0);
        // The phone turned: the main screen is made again, the page that asked is gone.
        RuntimeEnvironment.setQualifiers("+land");
        ProfileScreen.mainScreen.configurationChange();
        letGo.release();
        TestApp.await("the answers", () -> !TestApp.requestPending(USER_INFO));
        // What a callback throws is caught and logged by the app's request layer (NetResponseHandler).
        for (ShadowLog.LogItem log : ShadowLog.getLogs()) {
            if (log.throwable instanceof IllegalStateException) {
                java.io.StringWriter trace = new java.io.StringWriter();
                log.throwable.printStackTrace(new java.io.PrintWriter(trace));
                assertFalse(trace.toString(), trace.toString().contains("MeFragment"));
            }
        }
    }

    private static final String USER_INFO = "/v1/user/profile";

    private static String text(android.app.Activity screen, int id) {
        return String.valueOf(((TextView) screen.findViewById(id)).getText());
    }

    private static String text(android.view.View row, int id) {
        return String.valueOf(((TextView) row.findViewById(id)).getText());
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
