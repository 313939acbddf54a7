/*
 * A dialog button handler that cancels the dialog it was clicked in, after reporting the click to
 * VdsAgent.
 */
package com.drasato.recite.android.ui.activity.team;

import android.content.DialogInterface;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class GroupDialogCancelListener implements DialogInterface.OnClickListener {

    final GroupActivity activity;

    GroupDialogCancelListener(GroupActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        // cancel, rather than dismiss, also fires any cancel listener set on the dialog.
        dialog.cancel();
    }
}
