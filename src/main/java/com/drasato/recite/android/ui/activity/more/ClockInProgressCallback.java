/*
 * Runs when the progress dialog is closed. It dismisses the dialog if it is still showing, sets
 * the activity's needsUpload flag, and cancels the current upload through the database sync
 * manager.
 */
package com.drasato.recite.android.ui.activity.more;

import com.drasato.recite.android.ui.views.dialog.ProgressDialog;
import com.drasato.recite.dbsync.DbSyncManager;

class ClockInProgressCallback implements ProgressDialog.CloseCallback {

    final ClockInActivity activity;
    final ProgressDialog progressDialog;

    ClockInProgressCallback(ClockInActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onClose() {
        if(progressDialog.isShowing()){
            progressDialog.dismiss();
        }
        activity.needsUpload = true;
        DbSyncManager.getInstance().cancelUpload();
    }
}
