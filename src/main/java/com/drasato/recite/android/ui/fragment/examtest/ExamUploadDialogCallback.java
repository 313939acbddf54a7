/*
 * Runs when the user closes the exam upload progress dialog. It dismisses the dialog if it is
 * still showing, sets syncDone on the fragment and cancels the DbSyncManager upload.
 */
package com.drasato.recite.android.ui.fragment.examtest;

import com.drasato.recite.android.ui.views.dialog.ProgressDialog;
import com.drasato.recite.dbsync.DbSyncManager;

class ExamUploadDialogCallback implements ProgressDialog.CloseCallback {
    final ExamTestCompleteFragment fragment;
    final ProgressDialog dialog;

    ExamUploadDialogCallback(ExamTestCompleteFragment examTestCompleteFragment, ProgressDialog progressDialog) {
        this.fragment = examTestCompleteFragment;
        this.dialog = progressDialog;
    }

    @Override
    public void onClose() {
        if(dialog.isShowing()) {
            dialog.dismiss();
        }
        // Once syncDone is set, ExamUploadHandler skips the no-connection dialog on a later 10003
        // message.
        this.fragment.syncDone = true;
        DbSyncManager.getInstance().cancelUpload();
    }
}
