package com.drasato.recite.start;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.load.MainActivity;
import com.drasato.recite.more.MeTab;
import com.drasato.recite.study.StudyDay;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import app.core.base.data.cache.SystemCache;
import server.ReciteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The plan page's 上传数据 (shown after an upload did not go through), after the day's study: tapped where the
 * tab lays it out, confirm, and the study database goes to the object store (GET_USER_DBBUCKET, OSS PUT,
 * UPLOAD_USER_DB_NEW); then the button hides. Offline nothing is sent.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StudyDbUploadTest {
    private ReciteServer server;

    @Before
    public void setUp() throws Exception {
        // A new user's first day: book 9001's plan, today's words learnt to the finished screen.
        server = StudyDay.start(7003);
        StudyDay.learnFirstDay(server, 7003, 30);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void planPageUploadsStudyDb() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // What a failed upload leaves behind (UserDbBucketCallback, the clock-in and exam upload dialogs).
        SystemCache.getInstance().putString("true", "is_upload_local_db");

        // The app opened again: its 学习 tab, the day's words learnt (再学一组 and 去复习 shown).
        final MainActivity main = MeTab.open(server, 7003);
        MeTab.tap(main.findViewById(R.id.tab_recite));
        TestApp.awaitText(main, main.getString(R.string.text_txtview_go_review));
        TestApp.await("the upload button", new Callable<Boolean>() {
            public Boolean call() {
                View button = main.findViewById(R.id.txtview_upload_database);
                return button != null && button.getVisibility() == View.VISIBLE;
            }
        });
        // Offline, nothing is sent: the failure toast, and the page keeps offering it.
        ShadowConnectivityManager network = shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
        NetworkInfo online = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        network.setActiveNetworkInfo(null);
        confirmUpload(main);
        assertEquals("学习记录上传失败", TestApp.toast());
        assertNull(server.sync.latestOf(7003));
        assertEquals(View.VISIBLE, main.findViewById(R.id.txtview_upload_database).getVisibility());

        // Back online a while later (the page's buttons take one tap a second).
        Thread.sleep(1000);
        network.setActiveNetworkInfo(online);
        confirmUpload(main);

        TestApp.await("the upload's answer", new Callable<Boolean>() {
            public Boolean call() {
                return "学习记录上传成功".equals(TestApp.toast());
            }
        });
        assertNotNull(server.sync.latestOf(7003));
        // Uploaded: the page no longer offers it.
        assertEquals(View.GONE, main.findViewById(R.id.txtview_upload_database).getVisibility());
    }

    /** 上传数据 tapped where the tab lays it out (whole once in sight), then 确定 on its confirm dialog. */
    private static void confirmUpload(MainActivity main) {
        TextView upload = (TextView) main.findViewById(R.id.txtview_upload_database);
        MeTab.tap(upload);
        MeTab.assertWhole(upload);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.plan_upload_message),
                ((TextView) confirm.findViewById(R.id.tv_message)).getText().toString());
        TestApp.tap(confirm.findViewById(R.id.tv_right_button));
    }
}
