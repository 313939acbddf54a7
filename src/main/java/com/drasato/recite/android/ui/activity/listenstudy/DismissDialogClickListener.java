/*
 * Click handler that closes the confirm dialog it was built with, wrapped in the tracing enter and
 * exit calls.
 */
package com.drasato.recite.android.ui.activity.listenstudy;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.android.ui.views.dialog.ConfirmDialog;

@NBSInstrumented
class DismissDialogClickListener implements View.OnClickListener {

    /**
     * This activity reference is kept, but the click path below never reads it.
     */
    final ListenScreenLockActivity activity;
    final ConfirmDialog dialog;

    DismissDialogClickListener(ListenScreenLockActivity ListenScreenLockActivity, ConfirmDialog ConfirmDialog) {
        this.activity = ListenScreenLockActivity;
        this.dialog = ConfirmDialog;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // The enter call must be matched by the exit call after the work, so code added here goes
        // between the two.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        VdsAgent.onClick(this, view);
        dialog.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
