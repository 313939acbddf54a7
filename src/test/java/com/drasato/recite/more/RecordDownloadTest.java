/*
 * Tests the download side of moving study records, with a second device of the same user simulated
 * in-process by swapping Settings.Secure.ANDROID_ID. tabletUploads inserts a deck, uploads the
 * study database through DbSyncManager and a hand-made game database through GameDataULService,
 * then restores the phone's id and deletes the local game database. The phone then goes 学习记录迁移 ->
 * 下载, picks the one listed record and confirms; DownloadProgressActivity tags downloadIV with "成功"
 * when it has finished. The tests check that the game database file exists again and that the
 * current deck is 9001; the last test reaches the same list through the plan page's offer on a
 * fresh MainActivity.
 */
package com.drasato.recite.more;

import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.widget.ListView;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.load.MainActivity;
import com.drasato.recite.android.ui.activity.more.DownloadProgressActivity;
import com.drasato.recite.android.ui.activity.more.DownloadRecordActivity;
import com.drasato.recite.android.ui.activity.more.MoveRecordActivity;
import com.drasato.recite.android.ui.fragment.main.MainFragmentFactory;
import com.drasato.recite.android.ui.fragment.main.PlanDisplayFragment;
import com.drasato.recite.dao2.DeckDao;
import com.drasato.recite.db.GameDbNames;
import com.drasato.recite.dbsync.DbSyncManager;
import com.drasato.recite.dbsync.FileUtils2;
import com.drasato.recite.game.service.GameDataULService;
import com.drasato.recite.model.ResourceType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import server.ReciteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 学习记录迁移 -> 下载: the record another device of the user uploaded comes down with the game database. */
@RunWith(RobolectricTestRunner.class)
public class RecordDownloadTest {
    private static final int UID = 7304;
    private ReciteServer server;

    @Before
    public void setUp() throws Exception {
        // A new server per test, so each test starts with no uploaded record.
        server = ReciteServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void anotherDevicesRecordComesDown() throws Exception {
        final MainActivity main = MeTab.open(server, UID);
        // Nothing uploaded yet: 下载 says there is no record.
        MeTab.tap(main, main.getString(R.string.me_option_move_record));
        MoveRecordActivity none = TestApp.next(main, MoveRecordActivity.class);
        // At this point nothing has been uploaded, so this first visit checks the empty message
        // before tabletUploads runs.
        MeTab.tap(none.findViewById(R.id.downloadbt));
        DownloadRecordActivity empty = TestApp.next(none, DownloadRecordActivity.class);
        TestApp.awaitText(empty, main.getString(R.string.record_download_empty));
        // Back to the 我 tab: the list's system back (it has no back arrow), then 学习记录迁移's back arrow.
        empty.onBackPressed();
        MeTab.tap(none.findViewById(R.id.back));
        // The returned file is the game database path, which tabletUploads has just deleted, so
        // its existence after the download shows the download rewrote it.
        final File game = tabletUploads(main);

        // This phone: 我 -> 学习记录迁移 -> 下载 lists the tablet's record; its row -> confirm.
        MeTab.tap(main, main.getString(R.string.me_option_move_record));
        MoveRecordActivity move = TestApp.next(main, MoveRecordActivity.class);
        MeTab.tap(move.findViewById(R.id.downloadbt));
        final DownloadRecordActivity records = TestApp.next(move, DownloadRecordActivity.class);
        final ListView list = awaitRecord(records);
        // With a record listed, the no-record hint must stay hidden.
        assertFalse(records.findViewById(R.id.downloadtoast).isShown());
        // A ListView makes no child rows until it is laid out; without this getChildAt(0) returns
        // null.
        MeTab.layOut(list);
        TestApp.tap(list.getChildAt(0).findViewById(R.id.recordll));
        Dialog confirm = ShadowDialog.getLatestDialog();
        TestApp.tap(confirm.findViewById(R.id.submit_textview));
        final DownloadProgressActivity progress = TestApp.next(records, DownloadProgressActivity.class);
        // The tag on downloadIV is the completion signal; polling the tag reads the finished state
        // without depending on which image is shown.
        TestApp.await("the download to finish", new Callable<Boolean>() {
            public Boolean call() {
                return "成功".equals(progress.findViewById(R.id.downloadIV).getTag());
            }
        });
        assertTrue("the game database is back", game.exists());
        // The current deck after the download must be the book the tablet's database carried.
        assertEquals(9001, new DeckDao().getCurrentDeck().getBookid());
    }

    /** Back during the download asks whether to stop it; 取消 lets that download go on to the end, and starts no second one. */
    @Test
    public void backAsksAndCancellingTheQuestionGoesOn() throws Exception {
        final MainActivity main = MeTab.open(server, UID);
        tabletUploads(main);
        MeTab.tap(main, main.getString(R.string.me_option_move_record));
        MoveRecordActivity move = TestApp.next(main, MoveRecordActivity.class);
        MeTab.tap(move.findViewById(R.id.downloadbt));
        DownloadRecordActivity records = TestApp.next(move, DownloadRecordActivity.class);
        MeTab.layOut(awaitRecord(records));
        MeTab.tap(((ListView) records.findViewById(R.id.recordLv)).getChildAt(0).findViewById(R.id.recordll));
        MeTab.tap(ShadowDialog.getLatestDialog().findViewById(R.id.submit_textview));
        final DownloadProgressActivity progress = TestApp.next(records, DownloadProgressActivity.class);
        // The back arrow is tapped while the download is still running.
        MeTab.tap(progress.findViewById(R.id.back));
        Dialog ask = ShadowDialog.getLatestDialog();
        // The question dialog reuses the cancel_upload_message string for the download.
        assertEquals(main.getString(R.string.cancel_upload_message), ((TextView) ask.findViewById(R.id.title_textview)).getText().toString());
        // cancel_textview answers the question with 取消, which must keep the running download.
        MeTab.tap(ask.findViewById(R.id.cancel_textview));
        TestApp.await("the download to finish", new Callable<Boolean>() {
            public Boolean call() {
                return "成功".equals(progress.findViewById(R.id.downloadIV).getTag());
            }
        });
        assertEquals(9001, new DeckDao().getCurrentDeck().getBookid());
        // the record came down once (DbDownloadCallback2 logs each download it receives)
        long downloads = ShadowLog.getLogsForTag("ocean").stream().filter(log -> log.msg.contains("onSuccess")).count();
        // A count of two would mean answering 取消 had started another download.
        assertEquals(1, downloads);
    }

    /** The next start of the app on this phone: the plan page offers the tablet's record, and 去下载 lists it. */
    @Test
    public void nextStartOffersAnotherDevicesRecord() throws Exception {
        // The tablet uploads while a first MainActivity is up; a second one is then built as the
        // next app start.
        tabletUploads(MeTab.open(server, UID));
        // Both values are static, so they outlive the first MainActivity; they are reset so the
        // new start behaves as a first one.
        MainFragmentFactory.clearCache();
        PlanDisplayFragment.syncStarted = false;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.await("the record offer", new Callable<Boolean>() {
            public Boolean call() {
                Dialog offer = ShadowDialog.getLatestDialog();
                TextView message = offer == null ? null : (TextView) offer.findViewById(R.id.tv_message);
                // Checked as showing and with this exact message, because another dialog can be
                // the latest one while the offer is pending; contentEquals compares against a
                // CharSequence that may not be a String.
                return message != null && offer.isShowing() && main.getString(R.string.plan_leave_message).contentEquals(message.getText());
            }
        });
        // tv_right_button is the offer's 去下载.
        MeTab.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_right_button));
        awaitRecord(TestApp.next(main, DownloadRecordActivity.class));
    }

    /** The other device (a tablet of the same user) uploads its study and game databases, as its clock-in and game screens do. */
    private File tabletUploads(MainActivity main) throws Exception {
        // The deck row goes into the study database before the upload, with the current time in
        // seconds, so the uploaded file carries book 9001.
        new DeckDao().insertDeckWithOrder(9001, 1, 0, (int) (System.currentTimeMillis() / 1000), 1);
        // The phone's own id is saved so it can be put back at the end; the server tells records
        // apart by this id, so the upload made under the other id lists as another device's
        // record.
        String phone = Settings.Secure.getString(main.getContentResolver(), Settings.Secure.ANDROID_ID);
        Settings.Secure.putString(main.getContentResolver(), Settings.Secure.ANDROID_ID, "5a1b2c3d4e5f6071");
        final AtomicInteger uploaded = new AtomicInteger();
        // fetchUploadBucket reports progress as message codes to this main-looper handler; the
        // test keeps only the most recent code.
        DbSyncManager.getInstance().fetchUploadBucket(main, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                uploaded.set(msg.what);
            }
        });
        TestApp.await("the study database upload", new Callable<Boolean>() {
            public Boolean call() {
                // Only code 10002 ends this wait; any other code keeps it polling.
                return uploaded.get() == 10002;
            }
        });
        // The game database is written by hand at the app's typed database path, with one row in
        // levels_9001, so the service has a non-empty file to upload.
        final File game = new File(FileUtils2.getTypedFilePath(GameDbNames.getDbFileName(), ResourceType.DATABASE));
        // The parent folder may not exist yet in a fresh test file system, and SQLite cannot
        // create a file in a missing folder.
        game.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(game, null);
        db.execSQL("create table if not exists levels_9001 (level integer, stars integer)");
        db.execSQL("insert into levels_9001 values (1, 3)");
        // Closed before the service starts so the file it reads is complete.
        db.close();
        // The service is created and started with flags 0 and start id 1; it is done when it stops
        // itself, which is what the wait polls.
        final GameDataULService service = Robolectric.buildService(GameDataULService.class).create().startCommand(0, 1).get();
        TestApp.await("the game database upload", new Callable<Boolean>() {
            public Boolean call() {
                return Shadows.shadowOf(service).isStoppedBySelf();
            }
        });
        // The phone's id is restored before anything else so the later download is made as this
        // phone.
        Settings.Secure.putString(main.getContentResolver(), Settings.Secure.ANDROID_ID, phone);
        // The download tests rely on the game file being gone, so a failed delete fails here
        // rather than making a later exists() check pass by itself.
        assertTrue(game.delete());
        return game;
    }

    private ListView awaitRecord(DownloadRecordActivity records) throws Exception {
        final ListView list = (ListView) records.findViewById(R.id.recordLv);
        TestApp.await("the device list", new Callable<Boolean>() {
            public Boolean call() {
                // Exactly one row: the tablet's record and nothing else.
                return list.getAdapter() != null && list.getCount() == 1;
            }
        });
        return list;
    }
}
