/*
 * When a local video ends, searches the activity's list after the current index for the first
 * entry whose download flag is 9005, restores its file from the temp path if present, and checks
 * its MD5. An intact file becomes the current video and the view is rebuilt; a broken one goes to
 * handleBrokenVideo. Only after a switch is the previous file passed to its temp path.
 */
package com.drasato.recite.android.ui.activity.study;

import android.text.TextUtils;
import android.util.Log;

import com.drasato.recite.android.ui.views.widget.SuperVideoView.SuperPlayer;
import com.drasato.recite.dbsync.FileEncryptor;
import com.drasato.recite.download.DownloadVideoManager;
import com.drasato.recite.models.vmodel.WordVideoModel;

import java.io.File;

class VideoCompleteListener implements SuperPlayer.OnCompleteListener {
    final PlayLocalVideoActivity playVideoActivity;

    VideoCompleteListener(PlayLocalVideoActivity playVideoActivity) {
        this.playVideoActivity = playVideoActivity;
    }

    @Override
    public void onComplete() {
        // Captured before the loop because a switch overwrites localPath.
        String oldPath = playVideoActivity.localPath;
        //按顺序查找后面第一个可播放的视频
        boolean isNext = false;


        int start = playVideoActivity.currentIndex + 1;
        for (int index = start; index < playVideoActivity.videoList.size(); index++) {
            // File info is refreshed before the flag is read, so the check sees the current
            // download state.
            DownloadVideoManager.getInstance().fillFileInfo(playVideoActivity.videoList.get(index), false);
            WordVideoModel mCurr = playVideoActivity.videoList.get(index);
            if (9005 == mCurr.getFileInfo().getDownloadingFlag()) {

                String mp4Path = mCurr.getLocalPath();
                String lePath = DownloadVideoManager.getInstance().getTempPath(mp4Path);

                // A temp file at the derived path is moved to the mp4 path before the MD5 check.
                if (!TextUtils.isEmpty(lePath) && new File(lePath).exists()) {
                    FileEncryptor.decryptAndMoveFile(lePath, mp4Path);
                }


                String md5 = mCurr.getKeyHash();
                Log.e("ocean", "+++++++++++++++++ md5 = " + md5);
                boolean isVideFileIntact = DownloadVideoManager.getInstance().checkFileMd5(mp4Path, md5);

                if (isVideFileIntact) {
                    playVideoActivity.videoId = mCurr.getId() + "";
                    playVideoActivity.localPath = mp4Path;
                    playVideoActivity.videoTitle = mCurr.getTitle();
                    playVideoActivity.initView();
                    // initView runs while currentIndex still holds the old index.
                    playVideoActivity.currentIndex = index;
                    isNext = true;

                } else {
                    playVideoActivity.handleBrokenVideo(playVideoActivity, mCurr);
                }
                // The search stops at the first entry with that flag, whether or not it played.
                break;
            }
        }
        if (isNext) {

            if (!TextUtils.isEmpty(oldPath) && new File(oldPath).exists()) {
                //move file
                String lePath = DownloadVideoManager.getInstance().getTempPath(oldPath);
                FileEncryptor.decryptAndMoveFile(oldPath, lePath);
            }
        }
    }
}
