/*
 * Handles the close button of the update progress dialog: it stops the current update, sends the
 * same offline-status broadcast as finishUpdate, and restarts the download service that
 * startWordDownload stopped.
 */
package com.drasato.recite.manager;

import com.drasato.recite.android.ui.views.dialog.ProgressBarDialog;
import com.drasato.recite.dbsync.ActivityNavigator;

class DownloadDialogListener implements ProgressBarDialog.CloseCallback {
    final DataUpdateManager owner;

    DownloadDialogListener(DataUpdateManager owner) {
        this.owner = owner;
    }

    @Override
    public void onClose() {
        owner.stopUpdate();
        owner.sendOfflineBroadcast();
        ActivityNavigator.restartDownloadService(owner.context);
    }

}
