/*
 * Shows one subject: onCreate binds the cover, title, description and a grid whose adapter and
 * click listener hold this activity. It then reads the subject id from the intent extra "id" and
 * requests the subject info and its videos from SubjectDataManager through callbacks that also
 * hold this activity. The share button sends a recommendation text built from subjectName to the
 * share screen.
 */
package com.drasato.recite.android.ui.activity.lestudy;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.core.base.network.loader.ImageLoader;
import com.drasato.recite.R;
import com.drasato.recite.android.ui.activity.base.BaseActivity;
import com.drasato.recite.android.ui.activity.share.ActivityOtherShare;
import com.drasato.recite.skin.ThemeResource;
import com.drasato.recite.android.ui.views.widget.Sgrideview;
import com.drasato.recite.manager.video.SubjectDataManager;
import com.drasato.recite.models.vmodel.VideoModel;
import com.drasato.recite.dbsync.UiHelper;

import java.util.ArrayList;
import java.util.List;

public class ActivitySubject extends BaseActivity {

    ImageView coverImage;
    ImageLoader imageLoader;
    Sgrideview gridView;
    SubjectAdapter adapter;
    int subjectId;
    String subjectName;
    TextView titleView;
    TextView descView;
    List<VideoModel> videoList;
    Dialog loadingDialog;
    RelativeLayout rootLayout;
    int page= 0;
    int pageSize = 20;

    private void loadVideos() {
        try {
            SubjectDataManager.getInstance().loadSubjectInfo(subjectId, new SubjectLoadCallback(this));

            // Offset 0 with size 9999 asks for the subject's videos in one request rather than
            // page by page.
            SubjectDataManager.getInstance().loadVideoPage(0, 9999, subjectId, new SubjectPageCallback(this));
        }catch (Exception e){

        }

    }

    public void onBack(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSunView(ThemeResource.ActivitySubject, this);
        rootLayout = (RelativeLayout) findViewById(R.id.subject_root);
        coverImage = (ImageView) findViewById(R.id.cover_image);
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageLoader = new ImageLoader(this, R.drawable.default_course_image);
        loadingDialog = UiHelper.createDialog(this, "");
        titleView = (TextView) findViewById(R.id.title);
        descView = (TextView) findViewById(R.id.tv_content);
        gridView = (Sgrideview) findViewById(R.id.list_view);
        gridView.setOnItemClickListener(new SubjectItemClickListener(this));
        videoList = new ArrayList<VideoModel>();
        adapter = new SubjectAdapter(ActivitySubject.this);
        gridView.setAdapter(adapter);
        // Read before loadVideos, which sends it with both requests; a missing extra gives 0.
        subjectId = getIntent().getIntExtra("id", 0);
        loadVideos();
    }

    public void shareclick(View view) {
        Intent intent = new Intent(ActivitySubject.this, ActivityOtherShare.class);
        // subjectName is concatenated as is, so it needs to be set before this runs for the
        // subject title to appear in the text.
        intent.putExtra("content", "推荐！蓝鲸学堂云词出品《" + subjectName + "》,再也不用担心你的英语了~@云词背单词");
        intent.putExtra("type", 0);
        // 0x00 is request code 0.
        startActivityForResult(intent, 0x00);
    }
}
