/*
 * Background thread that loads the video models of the activity's album from the download database
 * into its videoList field.
 */
package com.drasato.recite.android.ui.activity.study;

import android.util.Log;

import com.drasato.recite.download.DownloadVideoManager;

class VideoListLoader extends Thread {

    final PlayLocalVideoActivity playVideoActivity;

    VideoListLoader(PlayLocalVideoActivity playVideoActivity) {
        this.playVideoActivity = playVideoActivity;
    }

    @Override
    public void run() {
        super.run();
        // Runs off the main thread, so readers of videoList must wait until this finishes.
        playVideoActivity.videoList = DownloadVideoManager.getInstance().getDownloadDao().queryVideoModels(playVideoActivity.albumId, playVideoActivity.albumType);

        Log.e("ActivityPlayWordVideo", " +++++++++++  size = " + playVideoActivity.videoList.size());
    }
}
