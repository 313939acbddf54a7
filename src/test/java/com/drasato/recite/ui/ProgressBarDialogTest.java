/*
 * Checks that DataManageActivity's content update runs under ProgressBarDialog, against a fresh
 * ReciteServer for each test with user 7108 logged in and the base database merged from assets.
 * Each test queues one data package for vocabulary_worditems on the server, opens 设置 -> 数据管理
 * through openDataManage and taps the update row through update. It then checks the toast and the
 * row's text and state, and for the accepted package reads the changed database row back with
 * query.
 */
package com.drasato.recite.ui;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.more.MeTab;
import com.drasato.recite.android.ui.activity.more.DataManageActivity;
import com.drasato.recite.android.ui.activity.more.SettingActivity;
import com.drasato.recite.android.ui.views.dialog.ProgressBarDialog;
import com.drasato.recite.config.configs.AppConfig;
import com.drasato.recite.dbsync.FileUtils2;
import com.drasato.recite.model.ResourceType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.core.base.data.db.manager.DbManager;
import app.core.base.data.db.statement.SqlStatement;
import server.ReciteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * ProgressBarDialog while 数据管理 applies a content update: the server holds a data package (book 9001's
 * happy moved to ordinal 9); 设置 -> 数据管理 reads 需要更新, a tap shows the progress dialog over the update,
 * which closes with the toast of success once the row is changed.
 */
@RunWith(RobolectricTestRunner.class)
public class ProgressBarDialogTest {
    private ReciteServer server;

    @Before
    public void setUp() throws Exception {
        server = ReciteServer.start();
        TestApp.login(server, 7108);
        // The base database must be in place before the update, since the accepted test reads the
        // row back from it; the assert stops setup if merging fails.
        assertTrue(FileUtils2.mergeBaseAssets(RuntimeEnvironment.getApplication(),
                FileUtils2.getTypedFilePath(AppConfig.baseDbName, ResourceType.DATABASE), new Handler(Looper.getMainLooper())));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void contentUpdateRunsUnderTheProgressDialog() throws Exception {
        // The package updates one row, wordId 900103 in vocabulary 9001, setting its ordinal to 9
        // through matching field and value lists.
        server.more.addDataPackage(ReciteServer.map("table", "vocabulary_worditems", "version", 100,
                "update", ReciteServer.map("table", "vocabulary_worditems", "field", Arrays.asList("wordId", "vocabularyId", "ordinal"),
                        "value", Collections.singletonList(Arrays.asList("900103", "9001", "9")))));
        final DataManageActivity data = openDataManage();
        final TextView content = (TextView) data.findViewById(R.id.contentTv);
        final ProgressBarDialog progress = update(data);
        assertEquals(data.getString(R.string.data_update_success), TestApp.toast());
        // A finished dialog has its progress at its maximum.
        assertEquals(progress.getMax(), progress.getProgress());
        assertEquals(data.getString(R.string.already_update), content.getText().toString());
        assertFalse(content.isEnabled());
        // query returns rows as column-to-string maps, so the ordinal compares as the string "9".
        assertEquals("9", query("select ordinal from vocabulary_worditems where vocabularyId = 9001 and wordId = 900103").get(0).get("ordinal"));
    }

    /** A package the database refuses (a column vocabulary_worditems lacks): the dialog closes with 数据更新失败, the row still asks. */
    @Test
    public void refusedUpdateClosesTheDialog() throws Exception {
        // Only the third field name differs from the accepted test, so any difference in outcome
        // comes from that column.
        server.more.addDataPackage(ReciteServer.map("table", "vocabulary_worditems", "version", 100,
                "update", ReciteServer.map("table", "vocabulary_worditems", "field", Arrays.asList("wordId", "vocabularyId", "noSuchColumn"),
                        "value", Collections.singletonList(Arrays.asList("900103", "9001", "9")))));
        DataManageActivity data = openDataManage();
        update(data);
        assertEquals(data.getString(R.string.data_update_fail), TestApp.toast());
        // After the failure the row still reads 需要更新 and stays clickable, so the update can be
        // tried again.
        assertEquals(data.getString(R.string.need_update), ((TextView) data.findViewById(R.id.contentTv)).getText().toString());
        assertTrue(data.findViewById(R.id.updateContentLayout).isClickable());
    }

    /** 设置 -> 数据管理, once its check has found the server's package (需要更新). */
    private static DataManageActivity openDataManage() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        MeTab.tap(settings.findViewById(R.id.ll_datacontrol));
        final DataManageActivity data = TestApp.next(settings, DataManageActivity.class);
        final String needed = data.getString(R.string.need_update);
        // The whole text is compared, so any other state of the row keeps the wait going.
        TestApp.await("the update check", () -> needed.equals(((TextView) data.findViewById(R.id.contentTv)).getText().toString()));
        return data;
    }

    /** The update row's tap: the progress dialog shows over the update until it is done. */
    private static ProgressBarDialog update(DataManageActivity data) throws Exception {
        MeTab.tap(data.findViewById(R.id.updateContentLayout));
        // The tap should show the dialog at once, before the update ends, so the latest dialog is
        // read right after it.
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown instanceof ProgressBarDialog);
        final ProgressBarDialog progress = (ProgressBarDialog) shown;
        assertTrue(TestApp.shows(progress.getWindow().getDecorView(), "正在更新数据，请耐心等候！"));
        // The dialog is returned after it closes so callers can read its final progress.
        TestApp.await("the update done", () -> !progress.isShowing());
        return progress;
    }

    private static List<Map<String, String>> query(String sql) {
        // Runs the select on the base database through DbManager with an empty argument array.
        return DbManager.getInstance().getOrCreateDb(new String[0], new String[0], AppConfig.baseDbName, 1)
                .query(new SqlStatement(sql, new String[0]));
    }
}
