/*
 * Tests the upload and listing sides of 学习记录迁移 against a fresh ReciteServer. An upload made under
 * a swapped ANDROID_ID appears as another device's record once the phone's own id is back.
 * ShadowPausedAsyncTask.overrideExecutor collects the upload screen's background task in a list
 * instead of running it, so a test can answer the back question or check the zip file before that
 * task runs, and each finally block removes the override again. A user with no uploaded record
 * sees an empty list and the downloadtoast hint.
 */
package com.drasato.recite.more;

import android.provider.Settings;
import android.view.View;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.load.MainActivity;
import com.drasato.recite.android.ui.activity.more.DownloadRecordActivity;
import com.drasato.recite.android.ui.activity.more.MoveRecordActivity;
import com.drasato.recite.android.ui.activity.more.UploadRecordActivity;
import com.drasato.recite.dao2.DeckDao;
import com.drasato.recite.dbsync.FileUtils2;
import com.drasato.recite.model.ResourceType;
import com.drasato.recite.service.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import server.ReciteServer;

import static org.junit.Assert.assertEquals;

/** 学习记录迁移 from the 我 tab: the study database zipped and moved up, and the list of other devices' records. */
@RunWith(RobolectricTestRunner.class)
public class RecordMoveTest {
    private static final int UID = 7303;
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
    public void uploadsTheStudyDatabase() throws Exception {
        MainActivity main = MeTab.open(server, UID);
        // A deck row, stamped with the current time in seconds, gives the study database something
        // to upload.
        new DeckDao().insertDeckWithOrder(9001, 1, 0, (int) (System.currentTimeMillis() / 1000), 1);
        // 上传 on another phone of the user (its own ANDROID_ID)
        String phone = Settings.Secure.getString(main.getContentResolver(), Settings.Secure.ANDROID_ID);
        Settings.Secure.putString(main.getContentResolver(), Settings.Secure.ANDROID_ID, "5a1b2c3d4e5f6071");
        MeTab.tap(main, main.getString(R.string.me_option_move_record));
        MoveRecordActivity move = TestApp.next(main, MoveRecordActivity.class);
        MeTab.tap(move.findViewById(R.id.uploadbt));
        final UploadRecordActivity upload = TestApp.next(move, UploadRecordActivity.class);
        TestApp.await("the upload to finish", new Callable<Boolean>() {
            public Boolean call() {
                // The uploadsuccess tag turning "成功" is the screen's completion signal.
                return "成功".equals(upload.findViewById(R.id.uploadsuccess).getTag());
            }
        });
        assertEquals(View.VISIBLE, upload.findViewById(R.id.tvll).getVisibility());
        // The server must have stored a non-empty database for this user.
        org.junit.Assert.assertTrue(server.more.movedDbSize(UID) > 0);
        // Back (its back arrow) opens the main screen, which closes the screens above it (CLEAR_TOP) as the phone does.
        MeTab.tap(upload.findViewById(R.id.back));
        // Here the start is only recorded, not acted on, so the two screens above the main one are
        // finished by hand before the list is opened again.
        assertEquals(MainActivity.class.getName(), org.robolectric.Shadows.shadowOf(upload).getNextStartedActivity().getComponent().getClassName());
        upload.finish();
        move.finish();

        // this phone's 学习记录迁移 -> 下载 lists that record
        Settings.Secure.putString(main.getContentResolver(), Settings.Secure.ANDROID_ID, phone);
        MeTab.tap(main, main.getString(R.string.me_option_move_record));
        move = TestApp.next(main, MoveRecordActivity.class);
        MeTab.tap(move.findViewById(R.id.downloadbt));
        final android.widget.ListView list = (android.widget.ListView) TestApp.next(move, DownloadRecordActivity.class).findViewById(R.id.recordLv);
        // Exactly one row: the record uploaded under the other id.
        TestApp.await("the other phone's record", () -> list.getAdapter() != null && list.getCount() == 1);
    }

    /** Back while uploading asks first; its 取消 keeps uploading: the one upload goes on, no second one starts. */
    @Test
    public void keepUploadingGoesOnWithTheOneUpload() throws Exception {
        MainActivity main = MeTab.open(server, UID);
        new DeckDao().insertDeckWithOrder(9001, 1, 0, (int) (System.currentTimeMillis() / 1000), 1);
        MeTab.tap(main, main.getString(R.string.me_option_move_record));
        MoveRecordActivity move = TestApp.next(main, MoveRecordActivity.class);
        // The upload waits for a background thread until the question is answered.
        final java.util.List<Runnable> held = new java.util.ArrayList<Runnable>();
        // From here the screen's AsyncTask work is appended to held instead of running; the
        // finally block removes the override so later tasks run normally.
        org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(held::add);
        final UploadRecordActivity upload;
        try {
            MeTab.tap(move.findViewById(R.id.uploadbt));
            upload = TestApp.next(move, UploadRecordActivity.class);
            MeTab.tap(upload.findViewById(R.id.back));
            MeTab.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.cancel_textview));
            // After back and 取消 there must still be one queued task; a second one would mean 取消
            // queued another upload.
            assertEquals(1, held.size());
        } finally {
            org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(null);
        }
        // The held upload runs on its own thread, as a background executor would run it, while the
        // test polls the tag.
        new Thread(held.get(0)).start();
        TestApp.await("the upload to finish", () -> "成功".equals(upload.findViewById(R.id.uploadsuccess).getTag()));
        org.junit.Assert.assertTrue(server.more.movedDbSize(UID) > 0);
    }

    /** Opening 上传 leaves the zipping to a background thread: the screen is up before the database is zipped. */
    @Test
    public void zipsTheDatabaseInTheBackground() throws Exception {
        MainActivity main = MeTab.open(server, UID);
        new DeckDao().insertDeckWithOrder(9001, 1, 0, (int) (System.currentTimeMillis() / 1000), 1);
        // For a path ending user_N.db, cutting the last three characters and adding ".zip" gives
        // user_N.zip beside it.
        String db = FileUtils2.getFilePath("user_" + UserSession.getUserId() + ".db", ResourceType.DATABASE);
        java.io.File zip = new java.io.File(db.substring(0, db.length() - 3) + ".zip");
        // Any zip left over is removed first, so its existence later can only come from the held
        // task.
        zip.delete();
        MeTab.tap(main, main.getString(R.string.me_option_move_record));
        MoveRecordActivity move = TestApp.next(main, MoveRecordActivity.class);
        final java.util.List<Runnable> held = new java.util.ArrayList<Runnable>();
        org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(held::add);
        try {
            MeTab.tap(move.findViewById(R.id.uploadbt));
            TestApp.next(move, UploadRecordActivity.class);
        } finally {
            org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(null);
        }
        // The screen is open but the held task has not run, so no zip may exist yet.
        org.junit.Assert.assertFalse("zipped while the screen opened", zip.exists());
        // Run directly on the test thread, so the zip exists as soon as the call returns.
        held.get(0).run();
        org.junit.Assert.assertTrue(zip.exists());
    }

    @Test
    public void noRecordOfAnotherDeviceShowsTheHint() throws Exception {
        MainActivity main = MeTab.open(server, UID);
        MeTab.tap(main, main.getString(R.string.me_option_move_record));
        MoveRecordActivity move = TestApp.next(main, MoveRecordActivity.class);
        MeTab.tap(move.findViewById(R.id.downloadbt));
        final DownloadRecordActivity download = TestApp.next(move, DownloadRecordActivity.class);
        TestApp.await("the device list", new Callable<Boolean>() {
            public Boolean call() {
                // The adapter must be set before getCount below means anything; the hint becoming
                // visible marks the empty answer.
                return ((android.widget.ListView) download.findViewById(R.id.recordLv)).getAdapter() != null
                        && download.findViewById(R.id.downloadtoast).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(0, ((android.widget.ListView) download.findViewById(R.id.recordLv)).getCount());
    }
}
