/*
 * Starts a fresh test server, signs a user in and publishes two articles, then drives the article
 * list until a row tap opens the article's web page. The @Before and @After pair gives each test
 * its own server and stops it afterwards, so published articles never leak between tests.
 */
package com.drasato.recite.video;

import android.webkit.WebView;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.lestudy.ArticleActivity;
import com.drasato.recite.android.ui.activity.load.WebViewActivity;
import com.drasato.recite.config.configs.DomainConfig;
import com.drasato.recite.more.MeTab;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.ReciteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The article list (ArticleActivity, started by name: nothing in this version opens it): ARTICLE_LIST gives the
 * articles the server published, newest first; a row opens the article's H5 page (WebViewActivity, type 9).
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleListTest {
    /**
     * Used both to sign in and as the uid the opened page's URL must carry.
     */
    private static final int UID = 7512;
    private ReciteServer server;

    @Before
    public void setUp() throws Exception {
        server = ReciteServer.start();
        TestApp.login(server, UID);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void listsThePublishedArticlesAndOpensOne() throws Exception {
        server.more.publishArticle("考研英语高频词", "乐词编辑部", "2026-12-01");
        // Only this id is kept, because this is the row tapped and the article the URL must name.
        int newest = server.more.publishArticle("四级阅读里的熟词僻义", "乐词编辑部", "2026-12-08");
        ArticleActivity articles = Robolectric.buildActivity(ArticleActivity.class).setup().get();
        // Waiting for the older title and then the newer date shows both published rows were
        // rendered.
        TestApp.awaitText(articles, "考研英语高频词");
        TestApp.awaitText(articles, "2026-12-08");
        // The failure layout stays hidden once the list loaded from the server.
        assertTrue(!articles.findViewById(R.id.layout_fail).isShown());

        MeTab.tap(articles, "四级阅读里的熟词僻义");
        WebViewActivity page = TestApp.next(articles, WebViewActivity.class);
        // With newest = N, the expected URL is the base URL followed by
        // /h5-template/index.html?articleId=N&uid=7512.
        assertEquals(DomainConfig.getInstance().getBaseUrl() + "/h5-template/index.html?articleId=" + newest + "&uid=" + UID,
                shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
