/*
 * Only dismisses the mobile-data dialog, so no download service is started and the action button
 * keeps its text.
 */
package com.drasato.recite.android.ui.activity.study;

import android.content.DialogInterface;

/** "Cancel" on the mobile-data question: nothing is downloaded. */
class NetworkCancelListener implements DialogInterface.OnClickListener {

    final OfflineDownloadActivity activity;

    NetworkCancelListener(OfflineDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
