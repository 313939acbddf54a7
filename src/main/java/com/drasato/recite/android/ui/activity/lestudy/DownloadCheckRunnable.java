/*
 * Posted to the UI thread by VideoPrepareThread. It first closes the progress dialog. If the
 * activity's fileMd5Check flag is set it plays the local file, and otherwise it shows the
 * network-settings dialog for the model.
 */
package com.drasato.recite.android.ui.activity.lestudy;

import com.drasato.recite.dbsync.ActivityNavigator;

class DownloadCheckRunnable implements Runnable {
    final VideoPrepareThread owner;

    DownloadCheckRunnable(VideoPrepareThread owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.dissDialog();
        if (owner.activity.fileMd5Check) {
            // The key id and the video id are passed as strings, so 42 becomes "42". The index
            // comes from the posting thread.
            ActivityNavigator.openLocalVideo(
                    owner.activity,
                    owner.model.getKeyType(),
                    owner.model.getKeyId() + "",
                    owner.model.getId() + "",
                    owner.model.getLocalPath(),
                    owner.model.getTitle(),
                    owner.index);
        } else {
            owner.activity.showNetWorkSettingDialog(owner.activity, owner.model);
        }
    }
}
