/*
 * Removes, on a background thread, the download task of every video in the activity's videoModels
 * list. It then asks the download manager to start the next waiting task. Last, it dismisses the
 * activity's dialog through DismissProgressRunnable.
 */
package com.drasato.recite.android.ui.activity.lestudy;

import com.drasato.recite.download.DownloadVideoManager;
import com.drasato.recite.models.vmodel.WordVideoModel;

class DeleteAllVideosThread extends Thread {
    final DownloadVideoActivity activity;

    DeleteAllVideosThread(DownloadVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        super.run();
        for (WordVideoModel mCurrWordVideoModel : activity.videoModels) {
            DownloadVideoManager.getInstance().removeTask(mCurrWordVideoModel);
        }
        // Runs once, after all removals; a download that is still running is left alone.
        DownloadVideoManager.getInstance().startNextWaitingTask();
        // Dismissing a dialog touches views, so it is posted to the UI thread instead of being
        // called from this thread.
        activity.runOnUiThread(new DismissProgressRunnable(this));
    }
}
