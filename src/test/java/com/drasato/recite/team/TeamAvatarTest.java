package com.drasato.recite.team;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.team.CreateTeamActivity;
import com.drasato.recite.more.MeTab;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.function.Supplier;

import server.ReciteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The team's picture on the create form: 小组头像 -> 从相册选择 -> the gallery's answer is uploaded
 * (/team/teamAvatar), and the created team shows that picture; 拍照上传 the same with the camera's photo.
 */
@RunWith(RobolectricTestRunner.class)
public class TeamAvatarTest {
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
    public void pickedPictureBecomesTheTeamsPicture() throws Exception {
        final CreateTeamActivity create = CreateTeamForm.open(server, 7601);

        // 小组头像: the dialog's 从相册选择 opens the gallery.
        MeTab.tap(create.findViewById(R.id.ll_team_head));
        Dialog choice = ShadowDialog.getLatestDialog();
        MeTab.tap(choice.findViewById(R.id.btn_upload_from_gallery));
        Intent pick = shadowOf(create).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // The gallery answers with a picture the phone holds.
        answerAndCreate(create, pick, Uri.parse("content://com.android.gallery3d.provider/picasa/item/17"), true);
    }

    @Test
    public void photoFromTheCameraBecomesTheTeamsPicture() throws Exception {
        final CreateTeamActivity create = CreateTeamForm.open(server, 7601);

        // 拍照上传 opens the camera, which writes the photo where the form asked and answers without data.
        MeTab.tap(create.findViewById(R.id.ll_team_head));
        MeTab.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_holder_camera));
        Intent capture = shadowOf(create).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        answerAndCreate(create, capture, (Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT), false);
    }

    /** The picture at uri is the answer to request; it is uploaded, and the team made with the form shows it. */
    private void answerAndCreate(final CreateTeamActivity create, Intent request, Uri uri, boolean answerHoldsUri) throws Exception {
        final byte[] picture = new byte[2048];
        new java.util.Random(7).nextBytes(picture);
        shadowOf(create.getContentResolver()).registerInputStreamSupplier(uri, new Supplier<InputStream>() {
            public InputStream get() {
                return new ByteArrayInputStream(picture);
            }
        });
        shadowOf(create).receiveResult(request, Activity.RESULT_OK, answerHoldsUri ? new Intent().setData(uri) : null);
        TestApp.await("the uploaded picture's name in the form", new Callable<Boolean>() {
            public Boolean call() {
                return create.getCreateTeamInfo().getAvatar() != null && create.getCreateTeamInfo().getAvatar().length() > 0;
            }
        });

        // The rest of the form, then 完成: the new team shows the picked picture.
        create.getCreateTeamInfo().setName("头像小组");
        create.getCreateTeamInfo().setVocabularyId("9001");
        create.getTeamPlan().setmTimeBeanList(CreateTeamForm.plan());
        CreateTeamForm.create(server, create, 1);
        assertTrue(Arrays.equals(picture, server.teams.picture(1)));
    }
}
