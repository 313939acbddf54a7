/*
 * Dialog button handler that dismisses the dialog and finishes the success activity.
 */
package com.drasato.recite.android.ui.activity.lecipay;

import android.content.DialogInterface;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class LeciPayDialogExitListener implements android.content.DialogInterface.OnClickListener {
    final LeciPaySuccessActivity activity;

    LeciPayDialogExitListener(LeciPaySuccessActivity activity){
        this.activity=activity;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        // Both steps are skipped while the activity's dialogBuilder is null, which leaves the
        // dialog open and the activity running.
        if (null != activity.dialogBuilder) {
            dialog.dismiss();
            activity.finish();
        }
    }
}
