package com.drasato.recite.more;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.etc.NewsActivity;
import com.drasato.recite.android.ui.activity.share.ActivityOtherShare;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ReciteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A news article (NewsActivity, started by name with its "articleId": nothing in this version opens it): the article
 * the server holds, its related articles, and its share through the share panel (ActivityOtherShare, type 4).
 */
@RunWith(RobolectricTestRunner.class)
public class NewsArticleTest {
    private static final int UID = 7324;
    private ReciteServer server;

    @Before
    public void setUp() throws Exception {
        server = ReciteServer.start();
        server.more.publishArticle("考研英语高频词", "乐词编辑部", "2026-12-01");
        server.more.publishArticle("四级阅读里的熟词僻义", "乐词编辑部", "2026-12-08");
        TestApp.login(server, UID);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void articleListsItsRelatedOnesAndOpensThem() throws Exception {
        NewsActivity news = open(1);
        TestApp.awaitText(news, "考研英语高频词");
        assertTrue(TestApp.shows(news.getWindow().getDecorView(), "乐词编辑部"));
        // This read is the article's first.
        assertEquals("1", ((TextView) news.findViewById(R.id.countView)).getText().toString());
        TestApp.awaitText(news, "四级阅读里的熟词僻义");

        ListView list = (ListView) news.findViewById(R.id.listView);
        // Row 0 is the article's own header; row 1 the first related one.
        MeTab.tap(list, "四级阅读里的熟词僻义");
        NewsActivity related = TestApp.next(news, NewsActivity.class);
        assertEquals(2, related.getIntent().getIntExtra("articleId", 0));
        TestApp.awaitText(related, "四级阅读里的熟词僻义");
    }

    @Test
    public void shareHandsTheTitleAndLinkToThePanel() throws Exception {
        NewsActivity news = open(2);
        TestApp.awaitText(news, "四级阅读里的熟词僻义");
        MeTab.tap(news.findViewById(R.id.topRightBtn));
        ActivityOtherShare panel = TestApp.next(news, ActivityOtherShare.class);
        assertEquals("四级阅读里的熟词僻义", panel.getIntent().getStringExtra("content"));
        assertTrue(panel.getIntent().getStringExtra("url").endsWith("/article/2.html"));
        assertEquals(4, panel.getIntent().getIntExtra("type", 0));
        // QQ is handed the title and link; the share service is not rebuilt and answers that it failed. The panel closes.
        MeTab.tap(TestApp.awaitText(panel, panel.getString(R.string.text_qqtv)));
        assertEquals(panel.getString(R.string.share_fail), TestApp.toast());
        assertTrue(panel.isFinishing());
    }

    @Test
    public void unknownArticleHasNothingToShare() throws Exception {
        NewsActivity news = open(9);
        // The related list (every other article) comes; the article itself is refused.
        TestApp.await("the related articles", () -> ((ListView) news.findViewById(R.id.listView)).getAdapter().getCount() == 3);
        MeTab.tap(news.findViewById(R.id.topRightBtn));
        assertNull(shadowOf(news).getNextStartedActivity());
        assertEquals(news.getString(R.string.text_titleview), ((TextView) news.findViewById(R.id.titleView)).getText().toString());
    }

    private static NewsActivity open(int articleId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsActivity.class).putExtra("articleId", articleId);
        return Robolectric.buildActivity(NewsActivity.class, intent).setup().get();
    }
}
