/*
 * Dialog button handler that closes the download progress activity after the tracking call,
 * whichever button was pressed, since the button index is not checked.
 */
package com.drasato.recite.android.ui.activity.more;

import android.content.DialogInterface;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class FinishDialogClickListener implements DialogInterface.OnClickListener {
    final DownloadProgressActivity activity;

    FinishDialogClickListener(DownloadProgressActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialogInterface, int type) {
        VdsAgent.onClick(this, dialogInterface, type);
        activity.finish();
    }
}
