/*
 * Signs in through the welcome and login screens with an SMS code, adds one deck row, uploads the
 * user database, deletes the decks locally and clears the session, then signs in again and checks
 * that the same uid returns and the deck row is back. login() drives the screens and reads the
 * code from the server's record of sent codes, awaitNextScreen waits for and then drains the
 * activities the login started, and upload() waits on the codes the sync handler receives. One
 * server, started in setUp, serves every step and is stopped in tearDown.
 */
package com.drasato.recite.data;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.more.MeTab;
import com.drasato.recite.android.ui.activity.login.LoginActivity;
import com.drasato.recite.android.ui.activity.load.WelcomeActivity;
import com.drasato.recite.dao2.DeckDao;
import com.drasato.recite.database.DbSchema;
import com.drasato.recite.dbsync.DbSyncManager;
import com.drasato.recite.service.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.core.base.data.db.manager.DbManager;
import app.core.base.data.db.statement.SqlStatement;
import server.ReciteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Study records follow the account: after an upload (GET_USER_DBBUCKET, OSS PUT, UPLOAD_USER_DB_NEW)
 * the local records are gone, as on a new phone; logging in again, StartupHandler asks EXISTUSERDB,
 * and with records on the server CheckTask downloads them (DOWNLOAD_USER_DB, OSS GET) back in place.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordRestoreAtLoginTest {
    /**
     * Both logins use this number, so the second one reaches the account the first one created.
     */
    private static final String PHONE = "13900007777";
    private ReciteServer server;

    @Before
    public void setUp() throws Exception {
        server = ReciteServer.start();
        TestApp.phone();
        // With no session left over, the first login starts with nobody signed in.
        UserSession.getInstance().clear();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void loginRestoresUploadedRecords() throws Exception {
        awaitNextScreen(login());
        // The uid is kept so the second login can be shown to land on the same account.
        int uid = UserSession.getInstance().getUid2();
        // This single deck row for book 9001 is what the upload must carry and the restore must
        // bring back.
        new DeckDao().insertDeckWithOrder(9001, 1, 0, (int) (System.currentTimeMillis() / 1000), 1);
        upload();
        // Deleting the rows directly in the user database makes the count below 0, so a later
        // count of 1 can only come from the restored file.
        DbManager.getInstance().getOrCreateDb(new String[0], new String[0], DbSchema.getUserDbName(), 1)
                .execute(new SqlStatement("delete from decks", new Object[0]));
        assertEquals(0, new DeckDao().countDecks(9001));
        // Clearing the session again makes the second login a fresh sign-in, as it would be on a
        // new phone.
        UserSession.getInstance().clear();

        LoginActivity login = login();
        awaitNextScreen(login);
        assertEquals(uid, UserSession.getInstance().getUid2());
        // Closing the open handles makes the next count open the database file again, the file the
        // download put in place.
        DbManager.getInstance().closeAll();
        assertEquals(1, new DeckDao().countDecks(9001));
    }

    /** Welcome, then the login screen, signed in by SMS code. */
    private LoginActivity login() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        final LoginActivity login = TestApp.next(welcome, LoginActivity.class);
        // This is the code already sent to the phone, null on the first login; the wait below
        // wants a different one, so the second login never reuses the first login's code.
        final String before = server.accounts.sentCode(PHONE);
        login.phoneView.setText(PHONE);
        MeTab.tap(login.findViewById(R.id.txtview_gain_check_code));
        TestApp.await("the code", new Callable<Boolean>() {
            public Boolean call() {
                return server.accounts.sentCode(PHONE) != null && !server.accounts.sentCode(PHONE).equals(before);
            }
        });
        login.checkCodeView.setText(server.accounts.sentCode(PHONE));
        MeTab.tap(login.findViewById(R.id.btn_login));
        return login;
    }

    /**
     * peekNextStartedActivity only looks, so the wait leaves the queue as it was, and the loop
     * after it empties the queue.
     */
    private static void awaitNextScreen(final Activity login) throws Exception {
        TestApp.await("the screen after login", new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(login).peekNextStartedActivity() != null;
            }
        });
        // Each call takes one started activity off the queue, so none is left over to satisfy the
        // wait of the second login early.
        while (shadowOf(login).getNextStartedActivity() != null) {
            // the screens the login started are taken, as the system would start them
        }
    }

    private void upload() throws Exception {
        final List<Integer> codes = new ArrayList<Integer>();
        DbSyncManager.getInstance().fetchUploadBucket(RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                codes.add(msg.what);
            }
        });
        // The wait ends on any of three handler codes, but the assertion below accepts only 10002
        // and prints every code received if that one is missing.
        TestApp.await("the upload", new Callable<Boolean>() {
            public Boolean call() {
                return codes.contains(10002) || codes.contains(10003) || codes.contains(10004);
            }
        });
        assertTrue("handler got " + codes, codes.contains(10002));
    }
}
