/*
 * Runs the app's self-update path under Robolectric against a fresh local ReciteServer for each
 * test. The first test puts a build on the server, sets the version and address properties and
 * taps the rate-app row with activity checking on, so the market link cannot resolve. It then
 * waits for UpdateActivity, confirms, runs the download service and checks the installer intent
 * and the saved bytes. The second test sets neither property: it expects only a toast, no started
 * service for an update without a path, and a failure toast for a build the server lacks. tearDown
 * clears both properties so the first test's values never reach the second.
 */
package com.drasato.recite.more;

import android.content.Intent;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.service.ServiceDownLoadApk;
import com.drasato.recite.android.ui.activity.load.MainActivity;
import com.drasato.recite.android.ui.activity.more.UpdateActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.concurrent.Callable;

import server.AppApi;
import server.ReciteServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 我 -> 给我们评分 on a phone without an app market: the version check offers the newer build the server holds, which is downloaded and handed to the installer. */
@RunWith(RobolectricTestRunner.class)
public class SelfUpdateTest {
    /**
     * Signed-in user id passed to MeTab.open by both tests.
     */
    private static final int UID = 7305;
    private ReciteServer server;

    @Before
    public void setUp() throws Exception {
        server = ReciteServer.start();
    }

    @After
    public void tearDown() {
        // Cleared after every test, so noNewerBuildOpensNothing runs with no version or address
        // set.
        System.clearProperty(AppApi.VERSION_PROPERTY);
        System.clearProperty(AppApi.URL_PROPERTY);
        server.stop();
    }

    @Test
    public void newerBuildIsOfferedAndDownloaded() throws Exception {
        // The same string is asserted later as the download service's "path" extra.
        String apk = "http://127.0.0.1:" + ReciteServer.port() + AppApi.BUILD_FILES + "recite-9.0.0.apk";
        byte[] build = "PK build 9.0.0".getBytes("UTF-8");
        // The server serves these bytes under the file name that ends the URL.
        server.app.holdBuild("recite-9.0.0.apk", build);
        System.setProperty(AppApi.VERSION_PROPERTY, "9.0.0");
        System.setProperty(AppApi.URL_PROPERTY, apk);
        final MainActivity main = MeTab.open(server, UID);
        // No app market is installed: the market link can't be opened.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        MeTab.tap(main, main.getString(R.string.me_option_rate_app));
        // A one-element array lets the anonymous Callable store the intent, because captured
        // locals must be effectively final.
        final Intent[] opened = new Intent[1];
        TestApp.await("the update screen", new Callable<Boolean>() {
            public Boolean call() {
                // Runs posted main-thread work so the check's answer arrives before started
                // activities are polled.
                org.robolectric.shadows.ShadowLooper.idleMainLooper();
                // Each call removes the intent it returns, so one found for UpdateActivity is kept
                // in opened[0] rather than searched for again.
                Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                if (next != null && UpdateActivity.class.getName().equals(next.getComponent().getClassName())) {
                    opened[0] = next;
                }
                return opened[0] != null;
            }
        });
        // Built from the captured intent, so the screen gets the extras the check put on it.
        UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class, opened[0]).setup().get();
        assertEquals(main.getString(R.string.app_name) + main.getString(R.string.ifUpdateNewVersion),
                ((TextView) update.findViewById(R.id.title)).getText().toString());
        MeTab.tap(update.findViewById(R.id.submitBtn));
        Intent download = Shadows.shadowOf(update).getNextStartedService();
        assertEquals(ServiceDownLoadApk.class.getName(), download.getComponent().getClassName());
        assertEquals(apk, download.getStringExtra("path"));
        // The confirm tap both starts the service and closes the screen.
        assertTrue(update.isFinishing());
        // The service fetches the build and opens the phone's package installer with it (the phone has one).
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        // Flags 0 and start id 1. With activity checking off, the installer's view intent is
        // recorded without being resolved.
        Robolectric.buildService(ServiceDownLoadApk.class, download).create().startCommand(0, 1);
        Intent install = installer();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file written as test.apk in the USER resource path must match the held build byte
        // for byte.
        assertArrayEquals(build, java.nio.file.Files.readAllBytes(new java.io.File(
                com.drasato.recite.dbsync.FileUtils2.getFilePath("test.apk", com.drasato.recite.model.ResourceType.USER)).toPath()));
    }

    /** Waits for the activity the app starts to view the downloaded build. */
    private static Intent installer() throws Exception {
        final Intent[] started = new Intent[1];
        TestApp.await("the installer", new Callable<Boolean>() {
            public Boolean call() {
                Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                // Started intents other than ACTION_VIEW are consumed and skipped until the view
                // intent appears.
                if (next != null && Intent.ACTION_VIEW.equals(next.getAction())) {
                    started[0] = next;
                }
                return started[0] != null;
            }
        });
        return started[0];
    }

    /** No newer build on the server: the check only says so, nothing opens; an update without its address stays put; a missing build's download fails. */
    @Test
    public void noNewerBuildOpensNothing() throws Exception {
        final MainActivity main = MeTab.open(server, UID);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        MeTab.tap(main, main.getString(R.string.me_option_rate_app));
        TestApp.await("the check's answer", new Callable<Boolean>() {
            public Boolean call() {
                org.robolectric.shadows.ShadowLooper.idleMainLooper();
                // Succeeds once the latest toast reads the is_update_check string.
                return main.getString(R.string.is_update_check).equals(TestApp.toast());
            }
        });
        // Null here means the check started no activity at all.
        assertEquals(null, Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // An empty Intent has no "path" extra for the submit button to use.
        UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class, new Intent()).setup().get();
        MeTab.tap(update.findViewById(R.id.submitBtn));
        assertEquals(null, Shadows.shadowOf(update).getNextStartedService());
        // Without a path the screen does not finish.
        assertTrue(!update.isFinishing());
        // A build the server doesn't hold: the download fails and says so.
        Robolectric.buildService(ServiceDownLoadApk.class, new Intent().putExtra("path",
                "http://127.0.0.1:" + ReciteServer.port() + AppApi.BUILD_FILES + "recite-9.0.0.apk")).create().startCommand(0, 1);
        TestApp.await("the failure toast", new Callable<Boolean>() {
            public Boolean call() {
                // The failure toast's text is compared as a literal string.
                return "下载失败".equals(TestApp.toast());
            }
        });
    }
}
