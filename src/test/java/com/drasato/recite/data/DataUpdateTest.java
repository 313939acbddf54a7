package com.drasato.recite.data;

import com.drasato.recite.TestApp;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.drasato.recite.config.configs.AppConfig;
import com.drasato.recite.crypto.ContentCipher;
import com.drasato.recite.dbsync.FileUtils2;
import com.drasato.recite.manager.DataUpdateManager;
import com.drasato.recite.model.ResourceType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import app.core.base.data.db.manager.DbManager;
import app.core.base.data.db.statement.SqlStatement;
import server.DataUpdateApi;
import server.ReciteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Content update: the server holds version 2 of book 9001 (a new definition for apple, a new
 * ordinal for happy, friend taken out); DataUpdateManager asks for the count and the lists and runs
 * them on base1.db from the assets.
 */
@RunWith(RobolectricTestRunner.class)
public class DataUpdateTest {
    private ReciteServer server;

    @Before
    public void setUp() throws Exception {
        holdUpdates("{\"updates\":[{\"version\":2,\"vocabularyId\":9001,"
                + "\"words\":[{\"id\":900101,\"definition\":\"苹果；苹果树\"},{\"id\":900103,\"ordinal\":9}],"
                + "\"remove\":[900105]}]}");
        server = ReciteServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(DataUpdateApi.UPDATES_PROPERTY);
    }

    @Test
    public void appliesHeldUpdateToBase1Db() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TestApp.login(server, 7002);
        assertTrue(FileUtils2.mergeBaseAssets(context, FileUtils2.getTypedFilePath(AppConfig.baseDbName, ResourceType.DATABASE),
                new Handler(Looper.getMainLooper())));
        runUpdate(9001);

        List<Map<String, String>> def = query("select definition, version from word_briefdef where id = 900101");
        assertEquals(ContentCipher.encode("苹果；苹果树"), def.get(0).get("definition"));
        assertEquals("2", def.get(0).get("version"));
        assertEquals("9", query("select ordinal from vocabulary_worditems where vocabularyId = 9001 and wordId = 900103").get(0).get("ordinal"));
        List<Map<String, String>> gone = query("select id from vocabulary_worditems where vocabularyId = 9001 and wordId = 900105");
        assertTrue(gone == null || gone.isEmpty());
    }

    /** The content updates the server is to hold (its updates file, DataUpdateApi.UPDATES_PROPERTY; tearDown clears it). */
    public static void holdUpdates(String json) throws Exception {
        File updates = File.createTempFile("updates", ".json");
        Files.write(updates.toPath(), json.getBytes(StandardCharsets.UTF_8));
        System.setProperty(DataUpdateApi.UPDATES_PROPERTY, updates.getAbsolutePath());
    }

    /** The book's content update as the plan page's update runs it (DataUpdateManager), until it reports it is done. */
    public static void runUpdate(int book) throws Exception {
        final boolean[] finished = new boolean[1];
        DataUpdateManager.getInstance().startUpdate(book, new DataUpdateManager.DataUpdateListener() {
            public void showHint(String hintMsg) {
            }

            public void setStatus(int status) {
            }

            public void onSyncFinished(boolean syncDone) {
                finished[0] = syncDone;
            }
        }, RuntimeEnvironment.getApplication());
        TestApp.await("the content update", () -> finished[0]);
    }

    private static List<Map<String, String>> query(String sql) {
        return DbManager.getInstance().getOrCreateDb(new String[0], new String[0], AppConfig.baseDbName, 1)
                .query(new SqlStatement(sql, new String[0]));
    }
}
