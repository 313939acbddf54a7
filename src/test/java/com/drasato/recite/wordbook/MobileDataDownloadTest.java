/*
 * Checks that downloading a word book over mobile data asks first. Setup signs user 7331 in,
 * reports the network as mobile and merges the bundled base word database. The test then confirms
 * the plan screen, taps 下载 in the new plan's offer and reaches OfflineDownloadActivity. The helper
 * asked taps 开始下载 and checks the question dialog. The test answers it twice: 取消 must start
 * nothing, and 确定, after a binder is registered for DownloadWordService, must start that service
 * for book 9001 and turn the button into its pause label.
 */
package com.drasato.recite.wordbook;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.service.DownloadWordService;
import com.drasato.recite.android.ui.activity.load.MainActivity;
import com.drasato.recite.android.ui.activity.study.ActivityPlanSetting;
import com.drasato.recite.android.ui.activity.study.OfflineDownloadActivity;
import com.drasato.recite.config.configs.AppConfig;
import com.drasato.recite.dbsync.FileUtils2;
import com.drasato.recite.model.ResourceType;
import com.drasato.recite.models.vmodel.UserDeckModel;
import com.drasato.recite.more.MeTab;
import com.drasato.recite.study.StudyDay;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.ReciteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The new plan's 下载 on mobile data: 开始下载 asks first (当前不是WiFi网络); 取消 leaves the book undownloaded, 确定 starts
 * DownloadWordService on the book.
 */
@RunWith(RobolectricTestRunner.class)
public class MobileDataDownloadTest {
    private ReciteServer server;

    @Before
    public void setUp() throws Exception {
        server = ReciteServer.start();
        // Login is handed the running server, so the server has to be started first.
        TestApp.login(server, 7331);
        // The mobile connection type is what makes 开始下载 put its question before any download.
        TestApp.network(ConnectivityManager.TYPE_MOBILE);
        // The merge result is asserted so a failed copy of the base word data stops the test here
        // rather than in a later screen.
        assertTrue(FileUtils2.mergeBaseAssets(RuntimeEnvironment.getApplication(),
                FileUtils2.getTypedFilePath(AppConfig.baseDbName, ResourceType.DATABASE), new Handler(Looper.getMainLooper())));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void asksBeforeDownloadingOnMobileData() throws Exception {
        // The plan screen's 确定, then the new plan's offer: 下载.
        ActivityPlanSetting plan = StudyDay.planScreen();
        MeTab.tap(plan.findViewById(R.id.modify_submit));
        MainActivity main = TestApp.next(plan, MainActivity.class);
        String download = main.getString(R.string.dialog_download);
        // Several open windows can show the download label; the reduce keeps the last one in the
        // list, taken as the topmost, which is the offer shown over the main screen.
        MeTab.tap(TestApp.windows().stream().filter(w -> TestApp.shows(w, download)).reduce((below, above) -> above).get(), download);
        OfflineDownloadActivity offline = TestApp.next(main, OfflineDownloadActivity.class);
        // The start button is kept because the test later checks that its text turns into the
        // pause label.
        TextView start = TestApp.awaitText(offline, offline.getString(R.string.start_download));
        // 开始下载 -> the question; 取消: nothing downloads.
        Dialog ask = asked(offline, start);
        MeTab.tap(ask.getWindow().getDecorView(), offline.getString(R.string.cancel));
        assertFalse(ask.isShowing());
        // A peek leaves the queue of started services untouched, so a service started by mistake
        // would still show up later.
        assertNull(shadowOf(offline).peekNextStartedService());
        // Again; 确定: the book's download starts (the system's part: binding to the service hands over its binder).
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric does not run a real bind, so the service's own onBind binder is registered
        // for its component; a bindService call for DownloadWordService then receives that binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadWordService.class),
                Robolectric.buildService(DownloadWordService.class).create().get().onBind(null));
        // A second call to asked taps the button again and brings up a new dialog, which is
        // answered with 确定 this time.
        MeTab.tap(asked(offline, start).getWindow().getDecorView(), offline.getString(R.string.ok));
        // Unlike the peek above, this takes the intent off the queue.
        Intent service = shadowOf(offline).getNextStartedService();
        assertEquals(DownloadWordService.class.getName(), service.getComponent().getClassName());
        // The book travels as a serialized UserDeckModel under the key "downloadModel".
        assertEquals(9001, ((UserDeckModel) service.getSerializableExtra("downloadModel")).getBookId());
        assertEquals(offline.getString(R.string.pause_download), start.getText().toString());
    }

    /** Taps 开始下载 and returns the question it shows, its title and buttons whole at the phone's size. */
    private static Dialog asked(OfflineDownloadActivity offline, TextView start) {
        MeTab.tap(start);
        // The latest dialog is taken to be the question that the tap on 开始下载 just opened.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        View window = ask.getWindow().getDecorView();
        // The title and both buttons are each checked to show in full.
        MeTab.assertWhole(TestApp.findText(window, offline.getString(R.string.download_network_hint)));
        MeTab.assertWhole(TestApp.findText(window, offline.getString(R.string.cancel)));
        MeTab.assertWhole(TestApp.findText(window, offline.getString(R.string.ok)));
        return ask;
    }
}
