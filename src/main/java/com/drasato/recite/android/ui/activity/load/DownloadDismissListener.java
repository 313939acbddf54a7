/*
 * When a WebViewActivity dialog is dismissed, cancels the activity's goDownPool if one is set;
 * with no pool set, nothing more happens.
 */
package com.drasato.recite.android.ui.activity.load;

import android.content.DialogInterface;

class DownloadDismissListener implements DialogInterface.OnDismissListener{

    final WebViewActivity activity;

    DownloadDismissListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        if (activity.goDownPool != null) activity.goDownPool.cancel();
    }
}
