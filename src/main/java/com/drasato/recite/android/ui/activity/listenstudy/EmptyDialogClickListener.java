/*
 * Dialog button handler that only reports the press to the click-tracking hook and takes no other
 * action.
 */
package com.drasato.recite.android.ui.activity.listenstudy;

import android.content.DialogInterface;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class EmptyDialogClickListener implements DialogInterface.OnClickListener {

    /**
     * Kept but never read, so the press changes no state on the activity.
     */
    final ActivityListenStudy activity;

    EmptyDialogClickListener(ActivityListenStudy Activity) {
        this.activity = Activity;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialogInterface, int i) {
        VdsAgent.onClick(this, dialogInterface, i);
    }
}
