/*
 * Logs in as uid 7002, inserts one deck row, uploads the user database through fetchUploadBucket,
 * deletes the decks locally, downloads the database with downloadUserDb and checks the row is
 * back. The handler's codes go into one shared list, and two polling loops run the main looper
 * until the upload ends and until the download reports it is running.
 */
package com.drasato.recite.data;

import com.drasato.recite.TestApp;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.drasato.recite.dao2.DeckDao;
import com.drasato.recite.database.DbSchema;
import com.drasato.recite.dbsync.DbSyncManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.core.base.data.db.manager.DbManager;
import app.core.base.data.db.statement.SqlStatement;
import server.ReciteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Study records through the object store: DbSyncManager uploads user_<uid>.db (GET_USER_DBBUCKET,
 * OSS PUT, UPLOAD_USER_DB_NEW), the local deck is then removed, and downloadUserDb (DOWNLOAD_USER_DB,
 * OSS GET) puts the uploaded database back.
 */
@RunWith(RobolectricTestRunner.class)
public class StudyRecordSyncTest {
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
    public void uploadsAndRestoresStudyDb() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TestApp.login(server, 7002);
        DeckDao decks = new DeckDao();
        decks.insertDeckWithOrder(9001, 1, 0, (int) (System.currentTimeMillis() / 1000), 1);
        // This is the baseline: one row before the upload, none after the delete, one after the
        // restore.
        assertEquals(1, decks.countDecks(9001));

        final List<Integer> codes = new ArrayList<Integer>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                codes.add(msg.what);
            }
        };
        DbSyncManager sync = DbSyncManager.getInstance();
        sync.fetchUploadBucket(context, handler);
        // A 30-second deadline bounds the loop, so a stalled upload fails the assertion instead of
        // hanging the test.
        long until = System.currentTimeMillis() + 30000;
        while (!codes.contains(10002) && !codes.contains(10003) && !codes.contains(10004) && System.currentTimeMillis() < until) {
            // Messages posted to the main-looper handler reach handleMessage only when the looper
            // is idled, so each pass runs them and then sleeps 50 ms.
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        // Three codes end the wait but only 10002 counts as success; the failure message lists
        // every code received.
        assertTrue("handler got " + codes, codes.contains(10002));

        // The rows are removed through the database itself, so a count of 1 afterwards can only
        // come from the downloaded file.
        DbManager.getInstance().getOrCreateDb(new String[0], new String[0], DbSchema.getUserDbName(), 1)
                .execute(new SqlStatement("delete from decks", new Object[0]));
        assertEquals(0, new DeckDao().countDecks(9001));

        sync.downloadUserDb(context);
        until = System.currentTimeMillis() + 30000;
        // This loop waits only until isDownloading turns true, within its own 30-second limit.
        while (!sync.isDownloading() && System.currentTimeMillis() < until) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue(sync.isDownloading());
        // Closing all handles makes DeckDao open the database file again before it counts.
        DbManager.getInstance().closeAll();
        assertEquals(1, new DeckDao().countDecks(9001));
    }
}
