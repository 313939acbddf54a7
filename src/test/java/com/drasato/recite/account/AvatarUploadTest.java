/*
 * Drives the profile screen's avatar change under Robolectric against a local ReciteServer. The
 * test plays both the gallery and the cropper itself by answering each started-for-result intent
 * by hand. It then checks what the server stored and what the app's login model holds. The same
 * JPEG bytes serve as both the picked and the cropped picture, so the stored avatar size can be
 * compared to their length.
 */
package com.drasato.recite.account;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.personinfo.PersonalInfoActivity;
import com.drasato.recite.more.MeTab;
import com.drasato.recite.service.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import server.ReciteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile's avatar: pick a picture from the album, crop it, and PersonalInfoActivity uploads it (user_avater_upload). */
@RunWith(RobolectricTestRunner.class)
public class AvatarUploadTest {
    /**
     * Created anew before each test and stopped after it, so accounts and avatars stored by one
     * test do not reach the next.
     */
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
    public void uploadsPickedAndCroppedPicture() throws Exception {
        final String phone = "13600000041";
        PersonalInfoActivity profile = ProfileScreen.open(server, phone);
        // Taken from the session once the profile is open, and used below to look up this
        // account's record on the server.
        final int uid = UserSession.getInstance().getUid2();

        // The avatar row offers camera or album; the album asks the gallery for a picture.
        MeTab.tap(profile.findViewById(R.id.iconLayout));
        // Index 1 is the album entry, as the ACTION_PICK assertion below confirms.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowActivity shadow = shadowOf(profile);
        // No gallery runs: the started intent is taken off the shadow and answered with
        // receiveResult.
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData()); // the user's photos on shared storage
        // This file stands for the gallery's choice; its file Uri is handed back as the result's
        // data.
        File picture = new File(profile.getCacheDir(), "album.jpg");
        byte[] jpeg = jpeg();
        write(picture, jpeg);
        // A RESULT_OK with a data Uri moves the activity on to the crop step, whose intent is read
        // next.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        // The picked picture goes to the cropper, which writes the square into the file it is given.
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(Uri.fromFile(picture), crop.intent.getData());
        // The activity chooses the output file and passes it in EXTRA_OUTPUT. Writing the JPEG
        // there does the cropper's part, since the crop result below carries no data.
        Uri out = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        write(new File(out.getPath()), jpeg);
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent());

        // The latest dialog after the crop result is the upload's progress dialog. It must be
        // showing now and is polled until it closes, which marks the server's answer.
        final android.app.Dialog uploading = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(uploading.isShowing());
        TestApp.await("the upload's answer", new Callable<Boolean>() {
            public Boolean call() {
                return !uploading.isShowing();
            }
        });
        // Both files got the same bytes, so the server must hold exactly jpeg.length bytes for
        // this uid.
        assertEquals(jpeg.length, server.accounts.avatarSize(uid));
        String url = String.valueOf(server.accounts.user(uid).get("avatar"));
        assertTrue(url, url.contains("/files/avatar/"));
        // The URL the server recorded must also be what the local user model now holds.
        assertEquals(url, com.drasato.recite.manager.AppDataFacade.getInstance().getLoginModel().getUser().getAvatar());
    }

    /**
     * Builds a real JPEG from a 32x32 bitmap filled with one opaque colour, compressed at quality
     * 90. Its length isn't known ahead, so callers compare against the returned array.
     */
    private static byte[] jpeg() {
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(32, 32, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3f8fd2);
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, bytes);
        return bytes.toByteArray();
    }

    private static void write(File file, byte[] bytes) throws Exception {
        // Creates the parent folder if missing, since the crop output path comes from the
        // activity.
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(bytes);
        out.close();
    }
}
