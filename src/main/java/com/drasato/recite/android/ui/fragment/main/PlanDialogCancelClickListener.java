/*
 * Cancel button handler for a ConfirmDialog on the plan screen: a click only dismisses the dialog,
 * leaving the plan as it was. The dismiss sits between the NBSEventTraceEngine enter and exit
 * calls, after VdsAgent is told of the click.
 */
package com.drasato.recite.android.ui.fragment.main;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.android.ui.views.dialog.ConfirmDialog;

@NBSInstrumented
class PlanDialogCancelClickListener implements View.OnClickListener {
    final PlanDisplayFragment planFragment;
    final ConfirmDialog dialog;

    /**
     * @param planDisplayFragment PlanDisplayFragment
     * @param confirmDialog ConfirmDialog
     */
    PlanDialogCancelClickListener(PlanDisplayFragment planDisplayFragment, ConfirmDialog confirmDialog) {
        this.planFragment = planDisplayFragment;
        this.dialog = confirmDialog;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        VdsAgent.onClick(this, view);
        dialog.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
