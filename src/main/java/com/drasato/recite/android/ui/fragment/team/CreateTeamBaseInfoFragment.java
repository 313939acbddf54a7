/*
 * Edits the first part of the team form kept by CreateTeamActivity and read through
 * getCreateTeamInfo. onClick starts an editor activity for one field, or opens a photo dialog
 * whose CreateTeamDialogClickListener leads to takePhoto or pickFromGallery. Every request is
 * started on the activity, so the activity's onActivityResult must pass answers on to this
 * fragment's. Here the returned extra is written into the form and all rows are redrawn with
 * showTruck; a chosen picture is also previewed and uploaded.
 */
package com.drasato.recite.android.ui.fragment.team;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.android.ui.activity.team.CreateTeamActivity;
import com.drasato.recite.android.ui.activity.team.CreateTeamCodeActivity;
import com.drasato.recite.android.ui.activity.team.CreateTeamDescActivity;
import com.drasato.recite.android.ui.activity.team.CreateTeamNameActivity;
import com.drasato.recite.android.ui.activity.team.CreateTeamWordLibActivity;
import com.drasato.recite.dbsync.AppHelper;
import com.drasato.recite.dbsync.FileUtils2;
import com.drasato.recite.model.CacheDirType;
import com.drasato.recite.models.model.team.CreateTeamTruck;
import com.drasato.recite.util.Logger;
import com.drasato.recite.utils.net.task.upload.AvatarUploadTask;

import java.io.File;

/**
 * 创建班组第一页: avatar, name, introduction, join code and word book. Each row opens its own
 * screen and the result is written into the activity's form.
 */
public class CreateTeamBaseInfoFragment extends Fragment implements View.OnClickListener {
    public static final String TAG = "CreateTeamBaseInfo";
    /**
     * These codes tell onActivityResult which row answered. It reads back the same extra key that
     * startForResult sent, and also vocabularyName for the word book.
     */
    public static final int REQUEST_NAME = 101;
    public static final int REQUEST_DESC = 102;
    public static final int REQUEST_CODE = 103;
    public static final int REQUEST_WORD_LIB = 104;
    public static final int REQUEST_CAMERA = 105;
    public static final int REQUEST_GALLERY = 106;

    /**
     * A new dialog is made on each tap of the avatar row and kept here.
     */
    Dialog dialog;
    /** Where the camera writes the photo; its answer carries no picture of its own. */
    Uri cameraUri;
    private ImageView ivHead;
    private TextView tvName;
    private TextView tvDesc;
    private TextView tvCode;
    private TextView tvWordLib;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_create_team_base_info, container, false);
        ivHead = view.findViewById(R.id.iv_team_head);
        tvName = view.findViewById(R.id.tv_team_name);
        tvDesc = view.findViewById(R.id.tv_team_desc);
        tvCode = view.findViewById(R.id.tv_team_code);
        tvWordLib = view.findViewById(R.id.tv_team_word_lib);
        view.findViewById(R.id.ll_team_head).setOnClickListener(this);
        view.findViewById(R.id.ll_team_name).setOnClickListener(this);
        view.findViewById(R.id.ll_team_desc).setOnClickListener(this);
        view.findViewById(R.id.ll_team_code).setOnClickListener(this);
        view.findViewById(R.id.ll_team_word_lib).setOnClickListener(this);
        // Rows are filled from the form as soon as they exist, so values kept in the activity
        // reappear when the view is rebuilt.
        showTruck(truck());
        return view;
    }

    /**
     * The cast means this fragment must be hosted by CreateTeamActivity. The form lives there, and
     * every read and write goes through it.
     */
    private CreateTeamTruck truck() {
        return ((CreateTeamActivity) getActivity()).getCreateTeamInfo();
    }

    /** Shows the form's values in the rows. */
    public void showTruck(CreateTeamTruck truck) {
        // Before onCreateView the rows do not exist yet. The form is shown anyway once the view is
        // made.
        if (tvName == null) {
            return;
        }
        tvName.setText(truck.getName());
        tvDesc.setText(truck.getIntroduction());
        // An empty join code shows the open-to-anybody text rather than a blank row.
        tvCode.setText(TextUtils.isEmpty(truck.getPassWord()) ? getString(R.string.team_create_code_anybody) : truck.getPassWord());
        tvWordLib.setText(truck.getVocabularyName());
    }

    @Override
    public void onClick(View v) {
        CreateTeamTruck truck = truck();
        int id = v.getId();
        // The avatar row opens a dialog; one listener handles its camera, gallery and cancel
        // buttons.
        if (id == R.id.ll_team_head) {
            dialog = new Dialog(getActivity());
            dialog.setContentView(R.layout.dialog_create_team_photo);
            CreateTeamDialogClickListener listener = new CreateTeamDialogClickListener(this);
            dialog.findViewById(R.id.btn_holder_camera).setOnClickListener(listener);
            dialog.findViewById(R.id.btn_upload_from_gallery).setOnClickListener(listener);
            dialog.findViewById(R.id.btn_cancle).setOnClickListener(listener);
            dialog.show();
        } else if (id == R.id.ll_team_name) {
            // Each editor is given the current value under the key that onActivityResult later
            // reads from its answer.
            startForResult(CreateTeamNameActivity.class, "name", truck.getName(), REQUEST_NAME);
        } else if (id == R.id.ll_team_desc) {
            startForResult(CreateTeamDescActivity.class, "introduction", truck.getIntroduction(), REQUEST_DESC);
        } else if (id == R.id.ll_team_code) {
            startForResult(CreateTeamCodeActivity.class, "passWord", truck.getPassWord(), REQUEST_CODE);
        } else if (id == R.id.ll_team_word_lib) {
            // The word book editor receives only the id, but its answer is read for both the id
            // and the display name.
            startForResult(CreateTeamWordLibActivity.class, "vocabularyId", truck.getVocabularyId(), REQUEST_WORD_LIB);
        }
    }

    /**
     * The request goes through the activity, so the result arrives at the activity's
     * onActivityResult first.
     */
    private void startForResult(Class<?> cls, String key, String value, int requestCode) {
        Intent intent = new Intent(getActivity(), cls);
        intent.putExtra(key, value);
        getActivity().startActivityForResult(intent, requestCode);
    }

    /**
     * The Uri is stored for the REQUEST_CAMERA branch of onActivityResult, which reads it from
     * this field.
     */
    void takePhoto() {
        cameraUri = AppHelper.startCameraForImage(getActivity(), REQUEST_CAMERA);
    }

    void pickFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        getActivity().startActivityForResult(intent, REQUEST_GALLERY);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Stops on a cancelled result, on a detached fragment, or on a missing Intent for anything
        // but the camera. For example, a camera OK with null data goes on, while a gallery OK with
        // null data stops here.
        if (resultCode != Activity.RESULT_OK || (data == null && requestCode != REQUEST_CAMERA) || getActivity() == null) {
            return;
        }
        CreateTeamTruck truck = truck();
        switch (requestCode) {
            case REQUEST_NAME:
                truck.setName(data.getStringExtra("name"));
                break;
            case REQUEST_DESC:
                truck.setIntroduction(data.getStringExtra("introduction"));
                break;
            case REQUEST_CODE:
                truck.setPassWord(data.getStringExtra("passWord"));
                break;
            case REQUEST_WORD_LIB:
                truck.setVocabularyId(data.getStringExtra("vocabularyId"));
                truck.setVocabularyName(data.getStringExtra("vocabularyName"));
                break;
            case REQUEST_CAMERA:
            case REQUEST_GALLERY:
                // The camera branch uses the saved Uri and the gallery branch uses the Uri in
                // data. A null Uri neither previews nor uploads anything.
                Uri picture = requestCode == REQUEST_CAMERA ? cameraUri : data.getData();
                if (picture != null) {
                    ivHead.setImageURI(picture);
                    uploadHead(picture);
                }
                break;
        }
        // Every handled answer ends with a redraw of the text rows; the avatar changes only
        // through setImageURI above.
        showTruck(truck);
    }

    /** Uploads the chosen picture (/team/teamAvatar); TeamHeadImageCallback keeps its name in the form. */
    private void uploadHead(Uri uri) {
        try {
            // The picture is copied to team_head.jpg in the cache directory, and that file's path
            // is what gets uploaded. If opening or copying throws, it is only logged and the
            // preview stays.
            File file = FileUtils2.writeStreamToFile(getActivity().getContentResolver().openInputStream(uri),
                    new File(getActivity().getCacheDir(), "team_head.jpg").getPath());
            new AvatarUploadTask(new TeamHeadImageCallback(this), getActivity(), true, CacheDirType.GROUP_IMG).execute(file.getPath());
        } catch (Exception e) {
            Logger.error(e);
        }
    }
}
