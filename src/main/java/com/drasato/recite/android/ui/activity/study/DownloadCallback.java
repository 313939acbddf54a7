/*
 * Network confirmation callback for the video download check: once the user accepts, it starts
 * playback through the activity held by the owning click listener.
 */
package com.drasato.recite.android.ui.activity.study;

import com.drasato.recite.download.DownloadVideoManager;

class DownloadCallback implements DownloadVideoManager.OnNetworkConfirmListener {

    final DownloadConfirmListener confirmListener;

    DownloadCallback(DownloadConfirmListener confirmListener){
        this.confirmListener = confirmListener;
    }

    @Override
    public void onConfirm() {
        confirmListener.playVideoActivity.playVideo();
    }

}
