/*
 * Runs when the user confirms the network prompt from DownloadVideoManager. It then starts the
 * download service for the stored video, using the owning DownloadVideoActivity as context.
 */
package com.drasato.recite.android.ui.activity.lestudy;

import com.drasato.recite.download.DownloadVideoManager;
import com.drasato.recite.models.vmodel.WordVideoModel;

class CancelDownloadCallback implements DownloadVideoManager.OnNetworkConfirmListener {
    final DownloadVideoActivity activity;
    final WordVideoModel model;

    CancelDownloadCallback(DownloadVideoActivity activity, WordVideoModel model) {
        this.activity = activity;
        this.model = model;
    }

    @Override
    public void onConfirm() {
        DownloadVideoManager.getInstance().startDownloadService(activity, model);
    }
}
