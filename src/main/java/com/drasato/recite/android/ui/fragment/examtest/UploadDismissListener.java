/*
 * Cleans up when the dialog is dismissed: it closes the separate progress dialog if that is still
 * showing, marks the fragment's sync as done and cancels the upload in DbSyncManager.
 */
package com.drasato.recite.android.ui.fragment.examtest;

import android.content.DialogInterface;
import android.util.Log;

import com.drasato.recite.android.ui.views.dialog.ProgressDialog;
import com.drasato.recite.dbsync.DbSyncManager;

class UploadDismissListener implements DialogInterface.OnDismissListener {

    final ExamTestCompleteFragment fragment;
    final ProgressDialog progressDialog;

    UploadDismissListener(ExamTestCompleteFragment fragment, ProgressDialog dialog) {
        this.fragment = fragment;
        this.progressDialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Log.e("harbor", " +++++++++++++++++++ uploadUserdDatabase onDismiss ---- ");
        // The check avoids dismissing a progress dialog that is already closed.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        fragment.syncDone = true;
        DbSyncManager.getInstance().cancelUpload();
    }
}
