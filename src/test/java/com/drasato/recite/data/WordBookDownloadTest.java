/*
 * Builds base1.db from the assets, then downloads book 9003, which the assets lack, and checks
 * that it no longer needs downloading and that its 5 words sit in deckitems_9003. The download
 * reports through a main-looper handler whose codes fill a list, and a polling loop idles the
 * looper until a final code arrives or 30 seconds pass.
 */
package com.drasato.recite.data;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.drasato.recite.TestApp;
import com.drasato.recite.config.configs.AppConfig;
import com.drasato.recite.dao.VocabularyDao;
import com.drasato.recite.dao2.DeckDao;
import com.drasato.recite.database.DbSchema;
import com.drasato.recite.dbsync.FileUtils2;
import com.drasato.recite.manager.VocabularyDownloadManager;
import com.drasato.recite.model.ResourceType;
import com.drasato.recite.service.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.core.base.data.cache.SystemCache;
import app.core.base.data.db.manager.DbManager;
import app.core.base.data.db.statement.SqlStatement;
import server.ReciteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Word book download: base1.db is assembled from the assets (books 9001 and 9002), then book 9003
 * is fetched from the server as its password zip, unpacked and copied into base1.db, marked
 * downloaded, and its words registered in deckitems_9003.
 */
@RunWith(RobolectricTestRunner.class)
public class WordBookDownloadTest {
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
    public void downloadsBookIntoBase1Db() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TestApp.login(server, 7001);
        Handler progress = new Handler(Looper.getMainLooper());
        // This progress handler does not override handleMessage, so any messages it receives are
        // only dropped; the assertion needs the merge to report true.
        assertTrue(FileUtils2.mergeBaseAssets(context, FileUtils2.getTypedFilePath(AppConfig.baseDbName, ResourceType.DATABASE), progress));
        VocabularyDao vocabularies = new VocabularyDao();
        // The precondition is that book 9003 still needs a download; the same check after the
        // download must be false.
        assertTrue(vocabularies.needsDownloadForOrder(9003, 1));
        // The deck row for 9003 is inserted before the download, with the same order value 1 that
        // the download call uses.
        new DeckDao().insertDeckWithOrder(9003, 1, 0, (int) (System.currentTimeMillis() / 1000), 1);

        final List<Integer> codes = new ArrayList<Integer>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                codes.add(msg.what);
            }
        };
        VocabularyDownloadManager.getInstance().downLoadWordResBybookId(handler, 9003, 1);
        long until = System.currentTimeMillis() + 30000;
        // Four codes end the wait, but the assertion below passes only on 111 and otherwise prints
        // what arrived.
        while (!codes.contains(111) && !codes.contains(112) && !codes.contains(109) && !codes.contains(103)
                && System.currentTimeMillis() < until) {
            // Each pass idles the main looper, so messages posted from the download reach the
            // handler, then sleeps 50 ms.
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue("handler got " + codes, codes.contains(111));
        assertFalse(new VocabularyDao().needsDownloadForOrder(9003, 1));
        // The table name comes from DbSchema for book 9003, and 5 rows are expected, one per word
        // of the book.
        List<Map<String, String>> items = DbManager.getInstance().getOrCreateDb(new String[0], new String[0], DbSchema.getUserDbName(), 1)
                .query(new SqlStatement("select wordid from " + DbSchema.getDeckItemsTableName(9003), new String[0]));
        assertEquals(5, items.size());
    }
}
