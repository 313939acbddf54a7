package com.drasato.recite.ui;

import android.view.View;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.more.MeTab;
import com.drasato.recite.android.ui.activity.load.MainActivity;
import com.drasato.recite.android.ui.fragment.main.MainFragmentFactory;
import com.drasato.recite.skin.DayNightMode;
import com.drasato.recite.theme.ThemeManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.ReciteServer;

import static org.junit.Assert.assertEquals;

/** Day and night from the plan tab: the theme button saves the mode, and the next start of the main screen keeps it. */
@RunWith(RobolectricTestRunner.class)
public class ThemeSwitchTest {
    private ReciteServer server;

    @Before
    public void setUp() throws Exception {
        server = ReciteServer.start();
        // The main tabs' fragments are cached statically; a main screen another test left open still holds them.
        MainFragmentFactory.clearCache();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void themeButtonSwitchesDayAndNight() throws Exception {
        TestApp.login(server, 7102);
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = first.get();
        MeTab.firstLook(main);
        assertEquals(DayNightMode.day, ThemeManager.getInstance().getTheme());
        assertEquals(main.getString(R.string.theme_day_mode), label(main));

        MeTab.tap(main.findViewById(R.id.txtview_theme_change));
        assertEquals(DayNightMode.night, ThemeManager.getInstance().getTheme());
        assertEquals(main.getString(R.string.theme_night_mode), label(main));

        first.pause().stop().destroy();
        ActivityController<MainActivity> second = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity again = second.get();
        assertEquals(again.getString(R.string.theme_night_mode), label(again));
        // The 我 tab's header at night: 设置 readable on it.
        MeTab.tap(again.findViewById(R.id.tab_me));
        MeTab.assertOnHeader(again, R.id.more_setting);
        // The tiles' words on their strip, the options on their list, and the level badge on its drawable, readable at night.
        int strip = ((android.graphics.drawable.ColorDrawable) again.findViewById(R.id.ll_middle_btn_holder).getBackground()).getColor();
        for (int id : new int[] {R.id.tv_my_deck, R.id.tv_my_active, R.id.tv_course, R.id.tv_my_test}) {
            MeTab.assertReadable((TextView) again.findViewById(id), strip);
        }
        View options = again.findViewById(R.id.me_option_list);
        MeTab.assertReadable((TextView) options.findViewById(R.id.option_item_text), ((android.graphics.drawable.ColorDrawable) options.getBackground()).getColor());
        TextView level = (TextView) again.findViewById(R.id.tv_level);
        MeTab.assertReadable(level, ((android.graphics.drawable.BitmapDrawable) level.getBackground()).getBitmap().getPixel(0, 0));
        MeTab.firstLook(again);
        assertTagReadable(again);
        MeTab.tap(again.findViewById(R.id.tab_recite));
        MeTab.tap(again.findViewById(R.id.txtview_theme_change));
        assertEquals(DayNightMode.day, ThemeManager.getInstance().getTheme());
        assertEquals(again.getString(R.string.theme_day_mode), label(again));
        // By day too.
        MeTab.tap(again.findViewById(R.id.tab_me));
        assertTagReadable(again);
        second.pause().stop().destroy();
    }

    /** The 我 tab's 补打卡 row scrolled into sight: a new user's tag 可以补打卡啦 reads on its own colour. */
    private static void assertTagReadable(MainActivity main) {
        View row = (View) MeTab.inSight(main.getWindow().getDecorView(), main.getString(R.string.me_option_clock_in_supplement)).getParent();
        TextView tag = (TextView) row.findViewById(R.id.change_night);
        MeTab.layOut(tag);
        MeTab.assertReadable(tag, ((android.graphics.drawable.ColorDrawable) tag.getBackground()).getColor());
    }

    private static String label(final MainActivity activity) throws Exception {
        TestApp.await("the plan tab", new java.util.concurrent.Callable<Boolean>() {
            public Boolean call() {
                return activity.findViewById(R.id.txtview_theme_change) != null;
            }
        });
        return ((TextView) activity.findViewById(R.id.txtview_theme_change)).getText().toString();
    }
}
