package com.drasato.recite.android.ui.activity.study;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.drasato.recite.R;
import com.drasato.recite.android.ui.activity.base.BaseActivity;
import com.drasato.recite.android.ui.views.dialog.ConfirmDialogCorner;
import com.drasato.recite.android.ui.views.widget.SuperVideoView.SuperPlayer;
import com.drasato.recite.crypto.ContentCipher;
import com.drasato.recite.dbsync.FileEncryptor;
import com.drasato.recite.download.DownloadVideoManager;
import com.drasato.recite.models.vmodel.WordVideoModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays a cached video of an album (extras albumType, albumId, videoId, urlMp4, word, position),
 * then the album's next cached one. A played file is scrambled again (FileEncryptor) when the
 * player moves on or the screen closes.
 */
public class PlayLocalVideoActivity extends BaseActivity implements View.OnClickListener {
    String albumId;
    String albumType;
    String videoId;
    String localPath;
    String videoTitle;
    int currentIndex;
    List<WordVideoModel> videoList = new ArrayList<>();
    private SuperPlayer videoPlayer;
    /** The video whose cached file was found broken; playVideo plays it from the server. */
    private WordVideoModel brokenVideo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_word_video);
        albumId = getIntent().getStringExtra("albumId");
        albumType = getIntent().getStringExtra("albumType");
        videoId = getIntent().getStringExtra("videoId");
        localPath = getIntent().getStringExtra("urlMp4");
        videoTitle = getIntent().getStringExtra("word");
        currentIndex = getIntent().getIntExtra("position", 0);
        findViewById(R.id.layout_all).setOnClickListener(this);
        videoPlayer = (SuperPlayer) findViewById(R.id.playview);
        ViewGroup.LayoutParams params = videoPlayer.getLayoutParams();
        params.width = getResources().getDisplayMetrics().widthPixels;
        params.height = params.width * 9 / 16;
        videoPlayer.setLayoutParams(params);
        new VideoListLoader(this).start();
        initView();
    }

    /** Plays localPath, the current cached file. */
    void initView() {
        if (TextUtils.isEmpty(localPath)) {
            return;
        }
        videoPlayer.setNetChangeListener(false)
                .setSupportGesture(true)
                .setShowTopControl(true)
                .setTitle(videoTitle)
                .onComplete(new VideoCompleteListener(this))
                .play(localPath);
        videoPlayer.setScaleType("fitXY");
    }

    /** The cached file failed its check: offers to play the video from the server instead. */
    void handleBrokenVideo(PlayLocalVideoActivity activity, WordVideoModel model) {
        brokenVideo = model;
        ConfirmDialogCorner dialog = new ConfirmDialogCorner(activity);
        dialog.setTitleText(getString(R.string.download_file_broken));
        dialog.setSubmitText(getString(R.string.download_play_online));
        dialog.setCancelText(getString(R.string.download_cancel));
        dialog.setSubmitListener(new DownloadConfirmListener(activity, dialog));
        dialog.setCancelListener(new DismissDialogOnClickListener(activity, dialog));
        dialog.show();
    }

    /** Plays the broken video's server address. */
    void playVideo() {
        if (brokenVideo == null || TextUtils.isEmpty(brokenVideo.getUrl())) {
            return;
        }
        videoId = brokenVideo.getId() + "";
        videoTitle = brokenVideo.getTitle();
        videoPlayer.setTitle(videoTitle).play(ContentCipher.decode(brokenVideo.getUrl()));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_all) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoPlayer.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoPlayer.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The cached file goes back to its scrambled temp path, as VideoCompleteListener does.
        if (!TextUtils.isEmpty(localPath) && new File(localPath).exists()) {
            FileEncryptor.decryptAndMoveFile(localPath, DownloadVideoManager.getInstance().getTempPath(localPath));
        }
    }

    @Override
    public void onBackPressed() {
        if (!videoPlayer.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
