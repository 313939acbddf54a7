package com.drasato.recite.android.ui.activity.study;

import android.content.DialogInterface;

/** The download progress dialog went away: the loading indicator goes with it. */
class ProgressDismissListener implements DialogInterface.OnDismissListener {

    final OfflineDownloadActivity activity;

    ProgressDismissListener(OfflineDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.hideLoading();
    }
}
