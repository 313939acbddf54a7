package com.drasato.recite.video;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.webkit.WebView;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.load.WebViewActivity;
import com.drasato.recite.android.ui.views.dialog.ConfirmDialog;
import com.drasato.recite.android.ui.views.dialog.ProgressBarDialog;
import com.drasato.recite.book.BookIdHolder;
import com.drasato.recite.dbsync.FileUtils2;
import com.drasato.recite.manager.WordDownloadManager;
import com.drasato.recite.more.MeTab;
import com.drasato.recite.study.StudyDay;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.concurrent.Callable;

import server.ReciteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The web page's 开始学习 (the JS bridge's studyPager on WebViewActivity): on Wi-Fi the book's word resources
 * not yet downloaded go through DownloadBatch from the server, under a progress dialog that closes at the end,
 * and the study cards open.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadBatchTest {
    private ReciteServer server;

    @Before
    public void setUp() throws Exception {
        server = StudyDay.start(7142);
        BookIdHolder.setBookId(9001);
        TestApp.network(ConnectivityManager.TYPE_WIFI);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The page's 开始学习: WebViewActivity's JS bridge studyPager(false); answers the progress dialog it shows. */
    private static ProgressBarDialog studyPager(WebViewActivity web) throws Exception {
        Object bridge = Shadows.shadowOf((WebView) web.findViewById(R.id.webView)).getJavascriptInterface("phone_share_js_interface");
        Method studyPager = bridge.getClass().getMethod("studyPager", boolean.class);
        studyPager.setAccessible(true);
        studyPager.invoke(bridge, false);
        final ProgressBarDialog progress = (ProgressBarDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        return progress;
    }

    private static void awaitClosed(final Dialog progress) throws Exception {
        TestApp.await("the download's end", new Callable<Boolean>() {
            public Boolean call() {
                return !progress.isShowing();
            }
        });
    }

    /**
     * The page calls the bridge on the WebView's own thread, not the main one. Offline: the no-network dialog, whose
     * 继续学习 opens the cards.
     */
    @Test
    public void studyPagerCalledFromThePagesThread() throws Exception {
        final WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("url", "about:blank")).setup().get();
        Shadows.shadowOf((ConnectivityManager) web.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        final Object bridge = Shadows.shadowOf((WebView) web.findViewById(R.id.webView)).getJavascriptInterface("phone_share_js_interface");
        final Method studyPager = bridge.getClass().getMethod("studyPager", boolean.class);
        studyPager.setAccessible(true);
        final Throwable[] failed = new Throwable[1];
        Thread page = new Thread(() -> {
            try {
                studyPager.invoke(bridge, false);
            } catch (Throwable e) {
                failed[0] = e.getCause() != null ? e.getCause() : e;
            }
        }, "JavaBridge");
        page.start();
        page.join();
        assertNull(String.valueOf(failed[0]), failed[0]);
        TestApp.await("the no-network dialog", () -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog
                && ShadowDialog.getLatestDialog().isShowing());
        MeTab.tap(ShadowDialog.getLatestDialog().findViewById(R.id.submit_textview));
        Intent cards = Shadows.shadowOf(web).getNextStartedActivity();
        assertEquals("com.drasato.recite.android.ui.activity.study.WordCardListActivity", cards.getComponent().getClassName());
    }

    @Test
    public void studyPagerDownloadsTheWordsThenOpensStudy() throws Exception {
        final WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("url", "about:blank")).setup().get();
        ProgressBarDialog progress = studyPager(web);
        assertEquals(5, progress.getMax());
        awaitClosed(progress);
        // every word of the book downloaded (its sounds from the server), then the cards
        File apple = new File(FileUtils2.getVoiceCachePath(9001) + File.separator
                + FileUtils2.getWordDirSuffix(900101) + "apple_us.mp3");
        assertTrue(apple.length() > 0);
        assertEquals(5, WordDownloadManager.getInstance().getWordIds(9001, 1).size());
        Intent cards = Shadows.shadowOf(web).getNextStartedActivity();
        assertEquals("com.drasato.recite.android.ui.activity.study.WordCardListActivity", cards.getComponent().getClassName());

        // A data update marks the last two words for download again (dlStatus 2, as DataUpdateTask does):
        // the next 开始学习 counts the three still downloaded and fetches from there on.
        WordDownloadManager.getInstance().updateWordsStatus(9001, Arrays.asList(900104, 900105), 2);
        progress = studyPager(web);
        assertEquals(2, progress.getMax());
        awaitClosed(progress);
        assertEquals(5, WordDownloadManager.getInstance().getWordIds(9001, 1).size());

        // The day's cards learn today's 5 new words: the next 开始学习 finds today's task done and opens the complete screen.
        StudyDay.answerAll(StudyDay.openCards());
        while (Shadows.shadowOf(web).getNextStartedActivity() != null) {
        }
        Object bridge = Shadows.shadowOf((WebView) web.findViewById(R.id.webView)).getJavascriptInterface("phone_share_js_interface");
        Method studyPager = bridge.getClass().getMethod("studyPager", boolean.class);
        studyPager.setAccessible(true);
        studyPager.invoke(bridge, false);
        TestApp.next(web, com.drasato.recite.android.ui.activity.study.ActivityCompleteTest.class);
    }
}
