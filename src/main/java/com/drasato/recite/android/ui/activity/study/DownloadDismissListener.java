/*
 * Cancels the plan screen's download task whenever its progress dialog is dismissed, whatever
 * closed the dialog.
 */
package com.drasato.recite.android.ui.activity.study;

import android.content.DialogInterface;

/**
 * The download's progress dialog closed: the download stops.
 */
class DownloadDismissListener implements DialogInterface.OnDismissListener {
    final PlanDisplayActivity activity;

    DownloadDismissListener(PlanDisplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The task may not exist yet, and then a dismiss does nothing.
        if (activity.downloadTask != null) {
            activity.downloadTask.cancel();
        }
    }
}
