/*
 * Dialog button handler that only reports the press to the click-tracking hook and takes no other
 * action.
 */
package com.drasato.recite.android.ui.activity.listenstudy;

import android.content.DialogInterface;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class EmptyClickListener implements DialogInterface.OnClickListener {

    /**
     * Kept but never read, so the press changes no state on the load task or its activity.
     */
    final ActivityListenStudy.LoadTask owner;

    EmptyClickListener(ActivityListenStudy.LoadTask LoadTask) {
        this.owner = LoadTask;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialogInterface, int i) {
        VdsAgent.onClick(this, dialogInterface, i);
    }
}
