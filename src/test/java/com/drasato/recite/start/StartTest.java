package com.drasato.recite.start;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.load.GuideActivity;
import com.drasato.recite.android.ui.activity.load.MainActivity;
import com.drasato.recite.android.ui.activity.load.WelcomeActivity;
import com.drasato.recite.config.configs.AppConfig;
import com.drasato.recite.dao2.DeckDao;
import com.drasato.recite.dbsync.FileUtils2;
import com.drasato.recite.model.ResourceType;
import com.drasato.recite.more.MeTab;
import com.drasato.recite.service.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import server.ReciteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's start: the launcher screen routes a signed-in user with a word book to MainActivity, whose four tabs switch by tap and by broadcast, and whose back key asks before leaving. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private ReciteServer server;

    @Before
    public void setUp() throws Exception {
        server = ReciteServer.start();
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions);
        // Like a fresh process: the tab fragments are cached statically until a MainActivity is destroyed.
        com.drasato.recite.android.ui.fragment.main.MainFragmentFactory.clearCache();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void signedInUserReachesMainTabs() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TestApp.login(server, 7001);
        FileUtils2.mergeBaseAssets(context, FileUtils2.getTypedFilePath(AppConfig.baseDbName, ResourceType.DATABASE),
                new android.os.Handler(android.os.Looper.getMainLooper()));
        new DeckDao().insertDeckWithOrder(9001, 1, 0, (int) (System.currentTimeMillis() / 1000), 1);

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        GuideActivity guide = TestApp.next(welcome, GuideActivity.class);
        final MainActivity main = TestApp.next(guide, MainActivity.class);
        MeTab.settle(main); // the tab taps below don't race the start's device check
        MeTab.firstLook(main);
        final ViewPager pager = (ViewPager) main.findViewById(R.id.mainViewPager);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());

        MeTab.tap(main.findViewById(R.id.tab_me));
        assertEquals(3, pager.getCurrentItem());
        MeTab.firstLook(main); // the 我 page's own first-run guide layer
        MeTab.tap(main.findViewById(R.id.tab_wordbook));
        assertEquals(1, pager.getCurrentItem());

        // Another screen (an H5 page, a study result) switches tabs by broadcast.
        main.sendBroadcast(new Intent(MainActivity.TAB_ME_ACTION));
        ShadowLooper.idleMainLooper();
        assertEquals(3, pager.getCurrentItem());
        main.sendBroadcast(new Intent(MainActivity.TAB_CHANGE_ACTION));
        ShadowLooper.idleMainLooper();
        assertEquals(0, pager.getCurrentItem());
        assertTrue(UserSession.getInstance().getTicket2().length() > 0);

        // Back asks before leaving; 取消 stays. (确定 ends the process with System.exit, which would end the test's JVM.)
        assertTrue(main.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK)));
        android.app.Dialog exit = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing() && TestApp.shows(exit.getWindow().getDecorView(), main.getString(R.string.exitapp)));
        MeTab.tap(exit.findViewById(R.id.cancel_textview));
        assertTrue(!exit.isShowing() && !main.isFinishing());
    }
}
