/*
 * Whenever the upload dialog is dismissed, for any reason, this logs the event, sets the
 * activity's needsUpload flag and cancels the current upload through the database sync manager.
 */
package com.drasato.recite.android.ui.activity.more;

import android.content.DialogInterface;
import android.util.Log;

import com.drasato.recite.dbsync.DbSyncManager;

class ClockInUploadDismissListener implements DialogInterface.OnDismissListener {

    final ClockInActivity activity;

    ClockInUploadDismissListener(ClockInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Log.e("dev_user", " +++++++++++++++++++ uploadUserdDatabase onDismiss ---- ");
        activity.needsUpload = true;
        DbSyncManager.getInstance().cancelUpload();
    }
}
