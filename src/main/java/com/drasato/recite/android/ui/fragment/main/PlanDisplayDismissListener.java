/*
 * Releases the PlanDisplayFragment's downloader when its dialog is dismissed by any means,
 * behaving the same as PlanDisplayDismissHandler.
 */
package com.drasato.recite.android.ui.fragment.main;

import android.content.DialogInterface;

class PlanDisplayDismissListener implements DialogInterface.OnDismissListener {
    final PlanDisplayFragment fragment;

    /**
     * @param planDisplayFragment PlanDisplayFragment
     */
    PlanDisplayDismissListener(PlanDisplayFragment planDisplayFragment) {
        this.fragment = planDisplayFragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        fragment.releaseDownloader();
    }
}
