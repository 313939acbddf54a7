/*
 * Background thread that removes each selected video's download record and drops the video from
 * the activity's list. It then clears all download tasks and posts DeleteVideosFinishRunnable to
 * the UI thread.
 */
package com.drasato.recite.android.ui.activity.lestudy;

import com.drasato.recite.download.DownloadVideoManager;
import com.drasato.recite.models.vmodel.WordVideoModel;

class DeleteVideosThread extends Thread {
    final DownloadVideoActivity activity;

    DeleteVideosThread(DownloadVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        super.run();
        // selectedVideos is keyed by video id. This loop only reads it, and the map is cleared
        // afterwards on the UI thread.
        for (Integer currKey : activity.selectedVideos.keySet()) {
            WordVideoModel mWordVideoModel = activity.selectedVideos.get(currKey);
            DownloadVideoManager.getInstance().removeVideoRecord(mWordVideoModel);
            activity.videos.remove(mWordVideoModel);
        }
        DownloadVideoManager.getInstance().clearAllTasks();
        activity.runOnUiThread(new DeleteVideosFinishRunnable(this));
    }
}
