/*
 * Calls startDownloadAll on the fragment once the user accepts the network prompt.
 */
package com.drasato.recite.android.ui.fragment.video;

import com.drasato.recite.download.DownloadVideoManager;

class VideoDownloadCallback implements DownloadVideoManager.OnNetworkConfirmListener {
    final VideoDownloadFragment fragment;
    VideoDownloadCallback(VideoDownloadFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onConfirm() {
        fragment.startDownloadAll();
    }
}
