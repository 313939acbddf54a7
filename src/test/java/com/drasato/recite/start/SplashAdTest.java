package com.drasato.recite.start;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.load.AdsActivity;
import com.drasato.recite.android.ui.activity.load.WebViewActivity;
import com.drasato.recite.android.ui.activity.load.WelcomeActivity;
import com.drasato.recite.more.MeTab;
import com.drasato.recite.service.AdsState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import server.ReciteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start with a splash ad (GET_ADS): WelcomeActivity opens AdsActivity, which shows the ad's picture and countdown; tapping the ad opens its page. */
@RunWith(RobolectricTestRunner.class)
public class SplashAdTest {
    private ReciteServer server;

    @Before
    public void setUp() throws Exception {
        server = ReciteServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void adShowsItsPictureAndOpensItsPage() throws Exception {
        String page = "http://127.0.0.1:" + ReciteServer.port() + "/h5/new-course.html";
        server.app.publishAd(ReciteServer.map("id", 11, "name", "新课上线", "redirectType", 5, "redirectSource", page,
                "picture", "http://127.0.0.1:" + ReciteServer.port() + "/files/team/default.png", "skip", 1, "showTime", 3));
        TestApp.login(server, 7601);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The ad answer comes over the network; the welcome screen picks its route a second later.
        realTimeWait("the ad", new Callable<Boolean>() {
            public Boolean call() {
                return AdsState.getInstance().getAdsEntity() != null;
            }
        });
        final AdsActivity ads = TestApp.next(welcome, AdsActivity.class);
        // The picture is fetched from the server; the ad is skipped if it has not arrived within a second.
        realTimeWait("the picture", new Callable<Boolean>() {
            public Boolean call() {
                return ((ImageView) ads.findViewById(R.id.ads_image)).getDrawable() != null;
            }
        });
        assertEquals(ads.getString(R.string.ads_skip, 3), String.valueOf(((TextView) ads.findViewById(R.id.ads_skip)).getText()));

        MeTab.tap(ads.findViewById(R.id.ads_image));
        Intent opened = shadowOf(ads).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(page, opened.getStringExtra("url"));
        // the opening is counted on the server (OPERATIONSHITS)
        realTimeWait("the hit counted", new Callable<Boolean>() {
            public Boolean call() {
                return server.app.hits("11") == 1;
            }
        });
    }

    /** Waits in real time with the app's clock standing still (only what is due now runs). */
    private static void realTimeWait(String what, Callable<Boolean> condition) throws Exception {
        long until = System.currentTimeMillis() + 60000;
        while (!condition.call()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < until);
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }
}
