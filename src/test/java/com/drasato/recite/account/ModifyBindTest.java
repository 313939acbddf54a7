/*
 * Checks that a signed-in user can move the account to a new phone on ModifyBindActivity, built
 * directly from an intent. The test signs in with the old phone and has a code sent to the new
 * phone through the screen's own fields. It taps confirm twice: a wrong code must leave the screen
 * open and the server's phone unchanged. The right code must finish the screen with RESULT_OK and
 * store the new phone under the same uid.
 */
package com.drasato.recite.account;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.drasato.recite.R;
import com.drasato.recite.android.ui.activity.login.ModifyBindActivity;
import com.drasato.recite.dbsync.UiHelper;
import com.drasato.recite.more.MeTab;
import com.drasato.recite.service.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ReciteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** ModifyBindActivity (nothing in this version opens it; started by name): the signed-in user moves the account to another phone by its code (PHONEUPDATE). */
@RunWith(RobolectricTestRunner.class)
public class ModifyBindTest {
    /**
     * Two distinct phones: the account starts on OLD_PHONE and must end on NEW_PHONE while keeping
     * its uid.
     */
    private static final String OLD_PHONE = "13800000081";
    private static final String NEW_PHONE = "13800000082";
    private ReciteServer server;

    @Before
    public void setUp() throws Exception {
        server = ProfileScreen.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void movesAccountToNewPhoneByItsCode() throws Exception {
        ProfileScreen.signIn(server, OLD_PHONE, "oldpass1");
        // Captured before the move so the same server record can be checked after it.
        int uid = UserSession.getInstance().getUid2();
        ModifyBindActivity modify = Robolectric.buildActivity(ModifyBindActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ModifyBindActivity.class)).setup().get();
        // The ids name this screen's phone field, get-code button and code field, in that order.
        ProfileScreen.code(server, modify, R.id.modifyBound_PhoneEt, R.id.gainSecurity, R.id.modifyBound_SecurityEt, NEW_PHONE);
        String code = server.accounts.sentCode(NEW_PHONE);

        // A wrong code is refused: the account keeps its phone, the screen stays.
        ((EditText) modify.findViewById(R.id.modifyBound_SecurityEt)).setText("0000".equals(code) ? "1111" : "0000");
        // The code typed just above differs from the sent one: 1111 if the server sent 0000, else
        // 0000.
        UiHelper.toastReady = true;
        MeTab.tap(modify.findViewById(R.id.modifyBoundMainBt));
        ProfileScreen.awaitToast(modify.getString(R.string.bindPhone_securitywrong));
        // A refusal keeps the screen open and leaves the server's phone as it was.
        assertFalse(modify.isFinishing());
        assertEquals(OLD_PHONE, server.accounts.user(uid).get("phoneNum"));

        ((EditText) modify.findViewById(R.id.modifyBound_SecurityEt)).setText(code);
        UiHelper.toastReady = true;
        MeTab.tap(modify.findViewById(R.id.modifyBoundMainBt));
        ProfileScreen.awaitToast(modify.getString(R.string.bindPhone_modify_sucess));
        // Success both finishes the screen and sets RESULT_OK for its caller, and the same uid's
        // record now holds NEW_PHONE.
        assertTrue(modify.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(modify).getResultCode());
        assertEquals(NEW_PHONE, server.accounts.user(uid).get("phoneNum"));
    }
}
