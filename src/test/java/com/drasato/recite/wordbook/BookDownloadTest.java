package com.drasato.recite.wordbook;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.service.DownloadWordService;
import com.drasato.recite.android.ui.activity.load.MainActivity;
import com.drasato.recite.manager.WordDownloadManager;
import com.drasato.recite.models.vmodel.UserDeckModel;
import com.drasato.recite.more.MeTab;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.concurrent.Callable;

import server.ReciteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My books: each row's download button queues its book on DownloadWordService (the list starts and binds the
 * service; the second book goes to the bound service, addDeck), and both books' word files end downloaded.
 */
@RunWith(RobolectricTestRunner.class)
public class BookDownloadTest {
    private ReciteServer server;

    @Before
    public void setUp() throws Exception {
        server = ReciteServer.start();
        MyBooks.choose(server, 7304, 9002, 9001);
        network(ConnectivityManager.TYPE_MOBILE);
    }

    private static void network(int type) {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void rowsQueueTheirBooks() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MeTab.firstLook(main); // the main screen's learn-word guide layer
        final ListView list = (ListView) MyBooks.open(main).findViewById(R.id.deck_list);
        // On mobile data (downloads not allowed off Wi-Fi in the settings): the notice, and no download.
        MeTab.tap(MyBooks.row(list, 9001).findViewById(R.id.deck_item_menu));
        TestApp.await("the notice", new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(TestApp.shows(notice.getWindow().getDecorView(), "建议在WiFi下进行"));
        MeTab.tap(notice.getWindow().getDecorView(), "下次再说");
        assertFalse(notice.isShowing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService());
        // On Wi-Fi (the buttons take one tap a second).
        network(ConnectivityManager.TYPE_WIFI);
        Thread.sleep(1100);
        // The system's part: the service the list starts is created, and binding to it hands over its binder.
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(4, WordDownloadManager.getInstance().countWords(9002));
        DownloadWordService service = Robolectric.buildService(DownloadWordService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadWordService.class), service.onBind(null));
        MeTab.tap(MyBooks.row(list, 9001).findViewById(R.id.deck_item_menu));
        TestApp.await("the download to start", new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null;
            }
        });
        Intent start = shadowOf(app).getNextStartedService();
        assertNotNull(start.getSerializableExtra("downloadModel"));
        service.onStartCommand(start, 0, 1);
        final DownloadWordService running = service;
        // 9001's words loaded and downloading (or already done): until then the service counts as idle, and a second
        // book would take 9001's place (a slow machine's case).
        TestApp.await("9001 downloading", new Callable<Boolean>() {
            public Boolean call() {
                return running.isDownloading() || WordDownloadManager.getInstance().countWords(9001) == 0;
            }
        });
        // The second row a second later (the buttons take one tap a second): it goes to the bound service's queue.
        Thread.sleep(1100);
        MeTab.tap(MyBooks.row(list, 9002).findViewById(R.id.deck_item_menu));
        TestApp.await("9002 on the service", new Callable<Boolean>() {
            public Boolean call() {
                return running.getCurrentDeck().getBookId() == 9002 || running.getDeckQueue().size() == 1;
            }
        });
        // Every word's sound, sentences and pictures fetched from the server: no word of either book left to download.
        TestApp.await("both books downloaded", new Callable<Boolean>() {
            public Boolean call() {
                return WordDownloadManager.getInstance().countWords(9001) == 0 && WordDownloadManager.getInstance().countWords(9002) == 0;
            }
        });
        // Each row counts its book's last word too: status 4, shown as 已下载.
        for (final int book : new int[]{9001, 9002}) {
            TestApp.await(book + " shown downloaded", new Callable<Boolean>() {
                public Boolean call() {
                    return status(list, book) == 4 && "已下载".equals(((TextView) MyBooks.row(list, book).findViewById(R.id.download_status)).getText().toString());
                }
            });
        }
    }

    private static int status(ListView list, int book) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((UserDeckModel) list.getAdapter().getItem(i)).getBookId() == book) {
                return ((UserDeckModel) list.getAdapter().getItem(i)).getDownloadStatus();
            }
        }
        return -1;
    }
}
