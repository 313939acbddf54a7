package com.drasato.recite.data;

import com.drasato.recite.TestApp;
import android.app.Dialog;
import android.view.View;

import com.drasato.recite.R;
import com.drasato.recite.android.ui.activity.load.MainActivity;
import com.drasato.recite.config.configs.AppConfig;
import com.drasato.recite.crypto.ContentCipher;
import com.drasato.recite.manager.DataUpdateManager;
import com.drasato.recite.more.MeTab;
import com.drasato.recite.study.StudyDay;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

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
 * Content update from the plan tab: the server holds version 2 of book 9001 (a new definition for
 * water, read taken out); 数据更新 asks, and its 确定 runs the update (DataUpdateManager asks for the
 * count and the lists and runs them on base1.db from the assets), whose end the tab shows.
 */
@RunWith(RobolectricTestRunner.class)
public class DataUpdateTest {
    private ReciteServer server;

    @Before
    public void setUp() throws Exception {
        holdUpdates("{\"updates\":[{\"version\":2,\"vocabularyId\":9001,"
                + "\"words\":[{\"id\":900102,\"definition\":\"水；浇水\"}],\"remove\":[900104]}]}");
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(DataUpdateApi.UPDATES_PROPERTY);
    }

    @Test
    public void tabsUpdateButtonAppliesHeldUpdate() throws Exception {
        server = StudyDay.start(7002);
        final MainActivity main = MeTab.open(server, 7002);
        MeTab.tap(main.findViewById(R.id.tab_recite));
        MeTab.tap(main.findViewById(R.id.txtview_data_update));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(TestApp.shows(ask.getWindow().getDecorView(), "词书内容有更新，建议更新"));
        TestApp.tap(ask.findViewById(R.id.submit_textview));
        // Done: the tab takes its 数据更新 away.
        TestApp.await("the update's end", () -> main.findViewById(R.id.txtview_data_update).getVisibility() == View.GONE);

        List<Map<String, String>> def = query("select definition, version from word_briefdef where id = 900102");
        assertEquals(ContentCipher.encode("水；浇水"), def.get(0).get("definition"));
        assertEquals("2", def.get(0).get("version"));
        List<Map<String, String>> gone = query("select id from vocabulary_worditems where vocabularyId = 9001 and wordId = 900104");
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
