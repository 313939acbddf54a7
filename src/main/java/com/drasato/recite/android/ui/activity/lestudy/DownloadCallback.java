/*
 * Starts downloading in DownloadVideoActivity through startDownload once DownloadVideoManager
 * reports network confirmation.
 */
package com.drasato.recite.android.ui.activity.lestudy;

import com.drasato.recite.download.DownloadVideoManager;

class DownloadCallback implements DownloadVideoManager.OnNetworkConfirmListener {
    final DownloadVideoActivity activity;

    DownloadCallback(DownloadVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.startDownload();
    }
}
