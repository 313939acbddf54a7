/*
 * Drives WebViewActivity without a real page load: it opens the activity on a local url, reports
 * the load's end through the shadow's WebViewClient, then calls the bridge object named
 * phone_share_js_interface by reflection, as a page script would. One test follows canShare to the
 * share button and its OtherShareActivity intent, then the back arrow. The other has
 * wordBook(true) close the page and switch the pager of a MainActivity that is still alive.
 */
package com.drasato.recite.start;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.load.WebViewActivity;
import com.drasato.recite.more.MeTab;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;

import server.ReciteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An H5 page: WebViewActivity loads the url, its JS bridge lets the page offer sharing and share, and the title's back leaves. */
@RunWith(RobolectricTestRunner.class)
public class WebViewTest {
    private ReciteServer server;

    @Before
    public void setUp() throws Exception {
        server = ReciteServer.start();
        TestApp.login(server, 7003);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void pageSharesThroughBridgeAndGoesBack() throws Exception {
        // The address is on the local server's port; Robolectric loads no content from it.
        String url = "http://127.0.0.1:" + ReciteServer.port() + "/app-faq/index.html";
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("url", url)).setup().get();
        WebView web = (WebView) page.findViewById(R.id.webView);
        // Shows the activity loaded the url passed in its url extra.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // The page loaded: on a phone the WebView tells its client (Robolectric's loads nothing and tells no one), and the loading dialog goes.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);

        // The page's script calls phone_share_js_interface.canShare(...) and then share(...).
        Object bridge = shadowOf(web).getJavascriptInterface("phone_share_js_interface");
        // getMethod finds only public methods; setAccessible lets invoke go through even if the
        // bridge's own class is not public.
        Method canShare = bridge.getClass().getMethod("canShare", boolean.class, String.class, String.class, String.class);
        canShare.setAccessible(true);
        // The last argument is the link that reappears as the share intent's url extra.
        canShare.invoke(bridge, true, "背单词", "一起来背单词", "http://example.com/s");
        // The bridge's change to the title bar reaches the view only once the main looper runs
        // what it posted.
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, page.findViewById(R.id.right_image1).getVisibility());
        MeTab.tap(page.findViewById(R.id.right_image1));
        Intent share = shadowOf(page).getNextStartedActivity();
        assertTrue(share.getComponent().getClassName().endsWith(".OtherShareActivity"));
        assertEquals("http://example.com/s", share.getStringExtra("url"));

        MeTab.tap(page.findViewById(R.id.back));
        // Back first hands control to the page's goBack script, then the activity finishes.
        assertEquals("javascript:goBack()", shadowOf(web).getLastLoadedUrl());
        assertTrue(page.isFinishing());
    }

    @Test
    public void pageOpensMyWordBookTab() throws Exception {
        // Built first and left alive, so the page's call has a main screen to switch; pager item 1
        // is the 单词本 tab.
        com.drasato.recite.android.ui.activity.load.MainActivity main =
                Robolectric.buildActivity(com.drasato.recite.android.ui.activity.load.MainActivity.class).setup().get();
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                WebViewActivity.class).putExtra("url", "http://127.0.0.1:" + ReciteServer.port() + "/app-faq/index.html")).setup().get();
        // The page's 开启我的单词本 calls wordBook(true): the page closes on the main screen's 单词本 tab.
        Object bridge = shadowOf((WebView) page.findViewById(R.id.webView)).getJavascriptInterface("phone_share_js_interface");
        Method wordBook = bridge.getClass().getMethod("wordBook", boolean.class);
        wordBook.setAccessible(true);
        wordBook.invoke(bridge, true);
        // Runs the posted finish and tab switch before the checks.
        ShadowLooper.idleMainLooper();
        assertTrue(page.isFinishing());
        assertEquals(1, ((android.support.v4.view.ViewPager) main.findViewById(R.id.mainViewPager)).getCurrentItem());
    }
}
