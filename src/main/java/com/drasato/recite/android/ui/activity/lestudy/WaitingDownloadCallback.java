/*
 * Runs after the user confirms the network prompt. It moves the current download on to the next
 * one for this video, sets the video's downloading flag to 9003 and sends the waiting action for
 * its row to DownloadVideoActivity.
 */
package com.drasato.recite.android.ui.activity.lestudy;

import com.drasato.recite.download.DownloadVideoManager;
import com.drasato.recite.models.vmodel.WordVideoModel;

class WaitingDownloadCallback implements DownloadVideoManager.OnNetworkConfirmListener {
    final DownloadVideoActivity activity;
    final WordVideoModel model;
    final int position;

    WaitingDownloadCallback(DownloadVideoActivity activity, WordVideoModel model, int position) {
        this.activity = activity;
        this.model = model;
        this.position = position;
    }

    @Override
    public void onConfirm() {
        DownloadVideoManager.getInstance().stopCurrentToNextService(activity, model);
        // The flag is set before sendDownloadAction, so the model is already marked when the
        // action goes out.
        model.getFileInfo().setDownloadingFlag(9003);
        activity.sendDownloadAction(position, model, "com.drasato.recite.android.service.action.waiting");
    }
}
