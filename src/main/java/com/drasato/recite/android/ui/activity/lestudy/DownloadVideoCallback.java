/*
 * Network-confirm callback that keeps the tapped row's position. When the user confirms, it calls
 * openOrDownload for that position on the owning listener's activity.
 */
package com.drasato.recite.android.ui.activity.lestudy;

import com.drasato.recite.download.DownloadVideoManager;

class DownloadVideoCallback implements DownloadVideoManager.OnNetworkConfirmListener {
    final DownloadVideoItemClickListener owner;
    final int position;

    DownloadVideoCallback(DownloadVideoItemClickListener owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onConfirm() {
        owner.activity.openOrDownload(position);
    }
}
