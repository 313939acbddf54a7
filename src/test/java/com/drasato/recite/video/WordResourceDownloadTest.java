package com.drasato.recite.video;

import android.net.ConnectivityManager;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.load.MainActivity;
import com.drasato.recite.book.BookIdHolder;
import com.drasato.recite.dbsync.FileUtils2;
import com.drasato.recite.more.MeTab;
import com.drasato.recite.study.StudyDay;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import server.ReciteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The word resources of today's words: on Wi-Fi the plan page's 开始学习 first downloads each word's sounds
 * (download2: WordDownloadManager -> WordResourceDownloader) from the server's /res/sound/ into the book's
 * sound cache, with a progress dialog, before the cards open.
 */
@RunWith(RobolectricTestRunner.class)
public class WordResourceDownloadTest {
    private ReciteServer server;

    @Before
    public void setUp() throws Exception {
        // the plan the plan screen saves for book 9001: its words imported, 5 new words a day for 30 days
        server = StudyDay.start(7141);
        BookIdHolder.setBookId(9001);
        // a fresh start: the pages of the other test's main screen are not reused
        com.drasato.recite.android.ui.fragment.main.MainFragmentFactory.clearCache();
        TestApp.network(ConnectivityManager.TYPE_WIFI); // the phone is on Wi-Fi
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The main screen's plan page, once shown: its 开始学习. */
    private static void startStudy(final MainActivity main) throws Exception {
        TestApp.await("the plan page", new Callable<Boolean>() {
            public Boolean call() {
                return main.findViewById(R.id.txtview_go_learn) != null && main.findViewById(R.id.txtview_go_learn).isShown();
            }
        });
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        MeTab.firstLook(main); // the plan page's first-run layer
        MeTab.tap(main.findViewById(R.id.txtview_go_learn));
    }

    @Test
    public void startStudyDownloadsTheWordSounds() throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        final File apple = new File(FileUtils2.getVoiceCachePath(9001) + File.separator
                + FileUtils2.getWordDirSuffix(900101) + "apple_us.mp3");
        startStudy(main);
        TestApp.await("the sounds downloaded", new Callable<Boolean>() {
            public Boolean call() {
                return apple.length() > 0;
            }
        });
        // the served file is the server's generated tone for this book word (a WAV)
        byte[] head = new byte[4];
        java.io.FileInputStream in = new java.io.FileInputStream(apple);
        assertEquals(4, in.read(head));
        in.close();
        assertEquals("RIFF", new String(head, "US-ASCII"));
    }

    @Test
    public void offlineStartShowsTheNoticeAndDownloadsNothing() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        startStudy(Robolectric.buildActivity(MainActivity.class).setup().get());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // no network: the notice dialog instead of the download
        android.app.Dialog notice = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(notice != null && notice.isShowing());
        assertTrue(!new File(FileUtils2.getVoiceCachePath(9001) + File.separator
                + FileUtils2.getWordDirSuffix(900101) + "apple_us.mp3").exists());
    }
}
