package com.drasato.recite.wordbook;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.service.DownloadWordService;
import com.drasato.recite.android.ui.activity.etc.DeckListActivity;
import com.drasato.recite.android.ui.activity.load.MainActivity;
import com.drasato.recite.android.ui.fragment.main.MainFragmentFactory;
import com.drasato.recite.config.configs.AppConfig;
import com.drasato.recite.dbsync.FileUtils2;
import com.drasato.recite.logic.manager.DeckService;
import com.drasato.recite.manager.WordDownloadManager;
import com.drasato.recite.model.ResourceType;
import com.drasato.recite.models.vmodel.UserDeckModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.concurrent.Callable;

import server.ReciteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
        TestApp.login(server, 7304);
        FileUtils2.mergeBaseAssets(RuntimeEnvironment.getApplication(),
                FileUtils2.getTypedFilePath(AppConfig.baseDbName, ResourceType.DATABASE), new Handler(Looper.getMainLooper()));
        for (int book : new int[]{9002, 9001}) {
            com.drasato.recite.logic.service.DeckService.getInstance().importWords(DeckService.getInstance().getImportWords(book), book, 0, 1);
        }
        MainFragmentFactory.clearCache();
        // The phone is on Wi-Fi (on mobile data the list asks to allow downloads in the settings first).
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void rowsQueueTheirBooks() throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.await("the plan tab's book name", new Callable<Boolean>() {
            public Boolean call() {
                return main.findViewById(0x7f0902ee) != null;
            }
        });
        TestApp.click(main, 0x7f0902ee);
        DeckListActivity decks = TestApp.next(main, DeckListActivity.class);
        final ListView list = (ListView) decks.findViewById(R.id.deck_list);
        TestApp.await("the two books", new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() == 2;
            }
        });
        // The system's part: the service the list starts is created, and binding to it hands over its binder.
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(4, WordDownloadManager.getInstance().countWords(9002));
        DownloadWordService service = Robolectric.buildService(DownloadWordService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadWordService.class), service.onBind(null));
        row(list, 9001).findViewById(R.id.deck_item_menu).performClick();
        TestApp.await("the download to start", new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null;
            }
        });
        Intent start = shadowOf(app).getNextStartedService();
        assertNotNull(start.getSerializableExtra("downloadModel"));
        service.onStartCommand(start, 0, 1);
        // The second row a second later (the buttons take one tap a second): it goes to the bound service's queue.
        Thread.sleep(1100);
        row(list, 9002).findViewById(R.id.deck_item_menu).performClick();
        final DownloadWordService running = service;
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
    }

    private static View row(ListView list, int book) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((UserDeckModel) list.getAdapter().getItem(i)).getBookId() == book) {
                return list.getAdapter().getView(i, null, list);
            }
        }
        throw new AssertionError("no row for " + book);
    }
}
