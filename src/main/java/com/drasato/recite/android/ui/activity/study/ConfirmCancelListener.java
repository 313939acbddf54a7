/*
 * Closes the switch-book dialog through the download activity and leaves the download and the
 * selected book as they were.
 */
package com.drasato.recite.android.ui.activity.study;

import android.view.View;

import com.drasato.recite.android.ui.views.dialog.ConfirmDialog;

/** "Cancel" on the switch-book question: the running download goes on. */
class ConfirmCancelListener implements View.OnClickListener {

    final OfflineDownloadActivity activity;
    final ConfirmDialog dialog;

    ConfirmCancelListener(OfflineDownloadActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Dismissal goes through the activity's dismissDialog rather than the dialog itself, the
        // same call ConfirmDownloadListener makes.
        activity.dismissDialog(dialog);
    }
}
