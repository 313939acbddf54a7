/*
 * Handles a click on a GroupCustomDialog button. It dismisses the dialog, then forwards the view
 * and the dialog to the builder's clickListener, between trace enter and exit calls.
 */
package com.drasato.recite.android.ui.views.dialog;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class GroupCustomDialogClickListener implements View.OnClickListener {
    final GroupCustomDialog dialog;
    final GroupCustomDialog.Builder builder;

    GroupCustomDialogClickListener(GroupCustomDialog.Builder builder, GroupCustomDialog groupCustomDialog) {
        this.builder = builder;
        this.dialog = groupCustomDialog;
    }

    @Override // android.view.View.OnClickListener
    @Instrumented
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        VdsAgent.onClick(this, view);
        // The dialog is dismissed before the callback runs, so the callback receives an already
        // dismissed dialog.
        this.dialog.dismiss();
        // clickListener is called without a null check, so it must be set on the builder.
        this.builder.clickListener.onClick(view, this.dialog);
        NBSEventTraceEngine.onClickEventExit();
    }
}
