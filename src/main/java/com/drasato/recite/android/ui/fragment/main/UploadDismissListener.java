/*
 * Runs whenever the upload dialog is dismissed, however that happens. It sets the fragment's
 * isUploading flag to true and cancels the DbSyncManager upload.
 */
package com.drasato.recite.android.ui.fragment.main;

import android.content.DialogInterface;
import android.util.Log;

import com.drasato.recite.dbsync.DbSyncManager;

class UploadDismissListener implements DialogInterface.OnDismissListener {
        final PlanDisplayFragment fragment;

        UploadDismissListener(PlanDisplayFragment planDisplayFragment) {
            this.fragment = planDisplayFragment;
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            Log.e("ocean", " +++++++++++++++++++ uploadUserdDatabase onDismiss ---- ");
            // With isUploading true, UploadProgressHandler skips its failure toast on a 10003
            // message.
            fragment.isUploading = true;
            DbSyncManager.getInstance().cancelUpload();
        }
    }
