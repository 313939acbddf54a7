/*
 * When the dialog it is attached to is dismissed, tells the PlanDisplayFragment to release its
 * downloader, whatever way the dialog was closed.
 */
package com.drasato.recite.android.ui.fragment.main;

import android.content.DialogInterface;

class PlanDisplayDismissHandler implements DialogInterface.OnDismissListener {
    final PlanDisplayFragment fragment;

    /**
     * @param planDisplayFragment PlanDisplayFragment
     */
    PlanDisplayDismissHandler(PlanDisplayFragment planDisplayFragment) {
        this.fragment = planDisplayFragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        fragment.releaseDownloader();
    }
}
