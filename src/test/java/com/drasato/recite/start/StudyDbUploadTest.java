package com.drasato.recite.start;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.load.MainActivity;
import com.drasato.recite.android.ui.fragment.main.MainFragmentFactory;
import com.drasato.recite.config.configs.AppConfig;
import com.drasato.recite.dao2.DeckDao;
import com.drasato.recite.dbsync.FileUtils2;
import com.drasato.recite.model.ResourceType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
 * The plan page's 上传学习记录 (shown after an upload did not go through): confirm, and the study
 * database goes to the object store (GET_USER_DBBUCKET, OSS PUT, UPLOAD_USER_DB_NEW); then the button hides.
 * Offline nothing is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class StudyDbUploadTest {
    private ReciteServer server;

    @Before
    public void setUp() throws Exception {
        server = ReciteServer.start();
        MainFragmentFactory.clearCache();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void planPageUploadsStudyDb() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TestApp.login(server, 7003);
        FileUtils2.mergeBaseAssets(context, FileUtils2.getTypedFilePath(AppConfig.baseDbName, ResourceType.DATABASE),
                new android.os.Handler(android.os.Looper.getMainLooper()));
        new DeckDao().insertDeckWithOrder(9001, 1, 0, (int) (System.currentTimeMillis() / 1000), 1);
        // What a failed upload leaves behind (UserDbBucketCallback, the clock-in and exam upload dialogs).
        SystemCache.getInstance().putString("true", "is_upload_local_db");

        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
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

    /** 上传学习记录, then 确定 on its confirm dialog. */
    private static void confirmUpload(MainActivity main) {
        TestApp.click(main, R.id.txtview_upload_database);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.plan_upload_message),
                ((android.widget.TextView) confirm.findViewById(R.id.tv_message)).getText().toString());
        confirm.findViewById(R.id.tv_right_button).performClick();
    }
}
