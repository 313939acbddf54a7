package com.drasato.recite.start;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.login.LoginActivity;
import com.drasato.recite.android.ui.activity.load.FirstLoadActivity;
import com.drasato.recite.android.ui.activity.load.MainActivity;
import com.drasato.recite.more.MeTab;
import com.drasato.recite.service.UserSession;
import com.drasato.recite.study.StudyDay;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.core.base.data.cache.SystemCache;
import server.ReciteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The first-run intro pager (FirstLoadActivity, started by name: ActivityNavigator.openFirstLoad has no caller):
 * three pictures, the start button only on the last; it marks the intro seen and goes on to the main screen for a
 * signed-in user with a book, else to the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstLoadTest {
    private ReciteServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void lastPageStartsTheApp() throws Exception {
        server = StudyDay.start(7301);
        FirstLoadActivity intro = Robolectric.buildActivity(FirstLoadActivity.class).setup().get();
        ViewPager pager = (ViewPager) intro.findViewById(R.id.viewPager);
        View start = intro.findViewById(R.id.first_load_btn);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(View.GONE, start.getVisibility());
        pager.setCurrentItem(1);
        assertEquals(View.GONE, start.getVisibility());
        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, start.getVisibility());

        MeTab.tap(intro.findViewById(R.id.first_load_btn));
        assertEquals("false", SystemCache.getInstance().getValue("frist"));
        Intent next = shadowOf(intro).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    /** A signed-in user with a book: the intro closes as the main screen opens, so back there doesn't bring it again. */
    @Test
    public void startClosesTheIntro() throws Exception {
        server = StudyDay.start(7301);
        FirstLoadActivity intro = Robolectric.buildActivity(FirstLoadActivity.class).setup().get();
        ((ViewPager) intro.findViewById(R.id.viewPager)).setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        MeTab.tap(intro.findViewById(R.id.first_load_btn));
        assertEquals(MainActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        assertTrue(intro.isFinishing());
    }

    @Test
    public void signedOutGoesToLogin() throws Exception {
        server = ReciteServer.start();
        TestApp.phone();
        UserSession.getInstance().clear();
        FirstLoadActivity intro = Robolectric.buildActivity(FirstLoadActivity.class).setup().get();
        ((ViewPager) intro.findViewById(R.id.viewPager)).setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        MeTab.tap(intro.findViewById(R.id.first_load_btn));
        assertEquals(LoginActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        assertTrue(intro.isFinishing());
    }
}
