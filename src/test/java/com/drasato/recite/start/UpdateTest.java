/*
 * Checks the start's version check against a local server whose APP_UPDATE answer is set by system
 * properties: setUp names version 99.0 and points the download at an /apk/ route serving a fixed
 * 20000-byte body, and tearDown clears every property. Each test builds WelcomeActivity, waits for
 * the update dialog and presses one of its buttons. Download ends in an installer intent, put off
 * keeps the same version from coming back, and close on a forced update leaves nothing started.
 */
package com.drasato.recite.start;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.load.WelcomeActivity;
import com.drasato.recite.android.ui.activity.login.LoginActivity;
import com.drasato.recite.more.MeTab;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.concurrent.Callable;

import server.AppApi;
import server.ReciteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start's version check (APP_UPDATE): a newer build on the server shows the update dialog before the start routes on. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    /**
     * Served as the build; only its length is checked, against the size of the downloaded file.
     */
    private static final byte[] APK = new byte[20000];
    private ReciteServer server;

    @Before
    public void setUp() throws Exception {
        // Read when the start asks for an update, not only at setup: putOffUpdateIsNotOfferedAgain
        // raises it mid-test and expects the new number in the dialog.
        System.setProperty(AppApi.VERSION_PROPERTY, "99.0");
        // Built without listening so the /apk/ route can be added first; listen then opens it on
        // the shared port that the download URL names.
        server = new ReciteServer(null);
        // The build itself is a file on the server.
        server.context("/apk/", exchange -> {
            // The declared length matches the body exactly, so the client reads all 20000 bytes.
            exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, APK.length);
            OutputStream out = exchange.getResponseBody();
            out.write(APK);
            out.close();
        });
        server.listen(ReciteServer.port());
        System.setProperty(AppApi.URL_PROPERTY, "http://127.0.0.1:" + ReciteServer.port() + "/apk/recite.apk");
        TestApp.phone();
    }

    @After
    public void tearDown() {
        // All three are cleared, even the type that only one test sets, so no later test in the
        // same JVM is offered an update.
        System.clearProperty(AppApi.VERSION_PROPERTY);
        System.clearProperty(AppApi.URL_PROPERTY);
        System.clearProperty(AppApi.UPDATE_TYPE_PROPERTY);
        server.stop();
    }

    /**
     * Polls until the newest dialog is showing, has an update_version view and is not before;
     * passing the first dialog lets a second offer be told apart from it.
     */
    private static Dialog awaitUpdateDialog(final Dialog before) throws Exception {
        TestApp.await("update dialog", new Callable<Boolean>() {
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                return d != null && d != before && d.isShowing() && d.findViewById(R.id.update_version) != null;
            }
        });
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void forcedUpdateDownloadsAndInstallsBuild() throws Exception {
        final WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Dialog dialog = awaitUpdateDialog(null);
        assertEquals("99.0", ((android.widget.TextView) dialog.findViewById(R.id.update_version)).getText().toString());
        // A forced update (type 0) cannot be put off.
        assertEquals(View.GONE, dialog.findViewById(R.id.update_later).getVisibility());

        MeTab.tap(dialog.findViewById(R.id.update_download));
        // peekNextStartedActivity leaves the intent queued while polling; getNextStartedActivity
        // below then takes it.
        TestApp.await("installer", new Callable<Boolean>() {
            public Boolean call() {
                Intent next = shadowOf(welcome).peekNextStartedActivity();
                return next != null && Intent.ACTION_VIEW.equals(next.getAction());
            }
        });
        Intent install = shadowOf(welcome).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The download lands as update.apk in the cache dir, with the same byte count the route
        // sent.
        assertEquals(APK.length, new java.io.File(welcome.getCacheDir(), "update.apk").length());
    }

    @Test
    public void putOffUpdateIsNotOfferedAgain() throws Exception {
        // Type 1 is the kind whose update_later button is shown.
        System.setProperty(AppApi.UPDATE_TYPE_PROPERTY, "1");
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Dialog dialog = awaitUpdateDialog(null);
        MeTab.tap(dialog.findViewById(R.id.update_later));
        TestApp.next(welcome, LoginActivity.class);

        // The next start goes straight on: the user put this version off.
        WelcomeActivity again = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        TestApp.next(again, LoginActivity.class);
        Dialog latest = ShadowDialog.getLatestDialog();
        // Either no dialog opened since, or the latest one is not an update dialog.
        assertTrue(latest == dialog || latest.findViewById(R.id.update_version) == null);

        // A newer build than the one put off is offered again.
        System.setProperty(AppApi.VERSION_PROPERTY, "100.0");
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        assertEquals("100.0", ((android.widget.TextView) awaitUpdateDialog(dialog).findViewById(R.id.update_version)).getText().toString());
    }

    @Test
    public void forcedUpdateCloseLeavesTheApp() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        MeTab.tap(awaitUpdateDialog(null).findViewById(R.id.update_close));
        assertTrue(welcome.isFinishing());
        // The time the start takes to route on (a put-off update reaches the login within it): no screen follows.
        for (int i = 0; i < 50; i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
        // Null means close started no screen.
        assertEquals(null, shadowOf(welcome).peekNextStartedActivity());
    }
}
