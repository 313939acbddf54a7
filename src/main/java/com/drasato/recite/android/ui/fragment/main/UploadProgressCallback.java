/*
 * Close callback for the plan screen's upload progress dialog. It marks isUploading true and
 * cancels the upload only while the dialog is still showing, so closing a dialog that is already
 * hidden changes nothing.
 */
package com.drasato.recite.android.ui.fragment.main;

import com.drasato.recite.android.ui.views.dialog.ProgressDialog;
import com.drasato.recite.dbsync.DbSyncManager;

class UploadProgressCallback implements ProgressDialog.CloseCallback {
        final PlanDisplayFragment fragment;
        final ProgressDialog dialog;

        UploadProgressCallback(PlanDisplayFragment planDisplayFragment, ProgressDialog progressDialog) {
            this.fragment = planDisplayFragment;
            this.dialog = progressDialog;
        }

        @Override
        public void onClose() {
            if (dialog.isShowing()) {
                // The flag is set before the cancel, the same order UploadDismissListener uses.
                fragment.isUploading = true;
                DbSyncManager.getInstance().cancelUpload();
            }
        }
    }
