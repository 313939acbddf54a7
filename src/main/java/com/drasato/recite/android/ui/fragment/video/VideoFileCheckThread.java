/*
 * Checks a local video file off the main thread before playback. The file work runs in run(), and
 * only the boolean result is posted to the UI thread through IntactCheckRunnable, which touches
 * the fragment and its dialogs.
 */
package com.drasato.recite.android.ui.fragment.video;

import android.app.Activity;
import android.text.TextUtils;

import com.drasato.recite.dbsync.FileEncryptor;
import com.drasato.recite.download.DownloadVideoManager;
import com.drasato.recite.models.vmodel.WordVideoModel;

import java.io.File;

/**
 * 视频播放逻辑
 * 1 判断有没有对应.le后缀，有则转换为.mp4
 * 2 检查.MP4的MD5，和keyHash是否一致，不是一致的提示下载对话框
 */
class VideoFileCheckThread extends Thread {

    final VideoCourseListFragment fragment;

    final WordVideoModel model;
    final int position;

    VideoFileCheckThread(VideoCourseListFragment fragment, WordVideoModel model, int position) {
        this.fragment = fragment;
        this.model = model;
        this.position = position;
    }

    @Override
    public void run() {
        // The thread is created without a Runnable target, so Thread.run here does nothing.
        super.run();

        String mp4Path = DownloadVideoManager.getInstance().getVideoLocalPath(
                model.getKeyId(),
                model.getKeyType(),
                "" + model.getId());

        // The temp path is derived from the mp4 path, so both refer to the same video.
        String lePath = DownloadVideoManager.getInstance().getTempPath(mp4Path);

        // An empty temp path or a missing temp file skips decryption, and whatever already sits at
        // the mp4 path is checked as is.
        if (!TextUtils.isEmpty(lePath) && new File(lePath).exists()) {
            FileEncryptor.decryptAndMoveFile(lePath, mp4Path);
        }

        // The MD5 check runs whether or not decryption happened, so a previously decrypted file is
        // verified on every play.
        boolean isVideFileIntact = DownloadVideoManager.getInstance().checkFileMd5(mp4Path, model.getKeyHash());
        Activity activity = fragment.getActivity();
        // getActivity() is null once the fragment is detached. In that case no UI callback is
        // posted and the result is dropped.
        if (activity != null) {
            activity.runOnUiThread(new IntactCheckRunnable(VideoFileCheckThread.this, isVideFileIntact));
        }
    }
}
