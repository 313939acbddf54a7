package com.drasato.recite.net;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.lestudy.PromotionActivity;
import com.drasato.recite.android.ui.activity.lestudy.VideoPlayActivity;
import com.drasato.recite.android.ui.activity.load.MainActivity;
import com.drasato.recite.android.ui.activity.login.BindPhoneActivity;
import com.drasato.recite.android.ui.fragment.main.MainFragmentFactory;
import com.drasato.recite.manager.TipsManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import server.ReciteServer;

import static org.junit.Assert.assertEquals;

/**
 * What the main screen asks the server for after login: the notice red dot (CHECK_RED_POINT) from
 * the notices the server publishes, the course banner of the 乐学 tab (TOOLS_BANNER) and its
 * promotions (TOOLS_FINDACTIVITY), and the sign-up tip the bind-phone screen shows (GETTIPSINFO).
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenRoutesTest {
    private ReciteServer server;

    @Before
    public void setUp() throws Exception {
        server = ReciteServer.start();
        // A fresh start has no main-screen pages yet; the factory's cache outlives a test's activity.
        MainFragmentFactory.clearCache();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void happyLearnShowsCourseBannerAndRunningPromotions() throws Exception {
        TestApp.login(server, 7402);
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        com.drasato.recite.more.MeTab.firstLook(main);
        com.drasato.recite.more.MeTab.tap(main.findViewById(R.id.tab_happy_learn));
        TestApp.await("the course banner", new Callable<Boolean>() {
            public Boolean call() {
                View banner = happyLearnView(main, R.id.banner_view);
                return banner != null && banner.getVisibility() == View.VISIBLE && pager(banner) != null
                        && pager(banner).getAdapter() != null;
            }
        });
        // the banner shows the first course's picture at the tab's size: a tap opens that course's page
        while (org.robolectric.Shadows.shadowOf(main).getNextStartedActivity() != null) {
            ShadowLooper.idleMainLooper();
        }
        com.drasato.recite.more.MeTab.tap(main.findViewById(R.id.banner_view));
        Intent course = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(101, course.getIntExtra("id", 0));

        com.drasato.recite.more.MeTab.tap(main.findViewById(R.id.item_promotion));
        final PromotionActivity promotions = TestApp.next(main, PromotionActivity.class);
        final ListView list = (ListView) promotions.findViewById(R.id.promotion_list);
        TestApp.await("the running campaign", new Callable<Boolean>() {
            public Boolean call() {
                return list.getCount() == 1;
            }
        });
        assertEquals(promotions.getString(R.string.promotion_item, 1), String.valueOf(list.getAdapter().getItem(0)));
    }

    @Test
    public void bindPhoneShowsTheServersTipForItsScreen() throws Exception {
        TestApp.login(server, 7403);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindPhoneActivity.class)
                .putExtra("type", 1).putExtra("requestType", TipsManager.MOVE_RECORD);
        final BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, intent).setup().get();
        TestApp.await("the tip", new Callable<Boolean>() {
            public Boolean call() {
                return "绑定手机号后才能把学习记录迁移到新设备".equals(tip(bind));
            }
        });
    }

    /** A view of the 乐学 page: the banner and the entries stand in the video grid's header, which the grid attaches when the window lays it out. */
    public static View happyLearnView(MainActivity main, int id) {
        ShadowLooper.idleMainLooper();
        return main.findViewById(id);
    }

    private static String tip(BindPhoneActivity bind) {
        View tip = bind.findViewById(R.id.tv_rigist_tip);
        return tip == null ? null : String.valueOf(((TextView) tip).getText());
    }

    private static ViewPager pager(View view) {
        if (view instanceof ViewPager) {
            return (ViewPager) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViewPager found = pager(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
