/*
 * Once the user accepts the network prompt, asks DownloadVideoManager to run its network check for
 * downloading the owner's videoModel, using the owner fragment's activity.
 */
package com.drasato.recite.android.ui.fragment.video;

import com.drasato.recite.download.DownloadVideoManager;

class DownloadStartCallback implements DownloadVideoManager.OnNetworkConfirmListener {
    final VideoDownloadFragment.DownloadClickListener owner;
    DownloadStartCallback(VideoDownloadFragment.DownloadClickListener downloadClickListener) {
        this.owner = downloadClickListener;
    }

    @Override
    public void onConfirm() {
        // getActivity returns null if the fragment is no longer attached.
        DownloadVideoManager.getInstance().checkNetworkForDownload(owner.fragment.getActivity(), owner.videoModel);
    }
}
