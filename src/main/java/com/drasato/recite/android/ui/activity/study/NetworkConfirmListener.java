package com.drasato.recite.android.ui.activity.study;

import android.content.DialogInterface;

import com.drasato.recite.R;

/** "OK" on the mobile-data question: the download starts over the mobile network. */
class NetworkConfirmListener implements DialogInterface.OnClickListener {

    final OfflineDownloadActivity activity;

    NetworkConfirmListener(OfflineDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.actionButton.setText(R.string.pause_download);
        activity.startDownloadService();
    }
}
