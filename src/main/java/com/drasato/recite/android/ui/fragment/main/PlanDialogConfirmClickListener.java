/*
 * Confirm button handler for a ConfirmDialog on the plan screen: a click resets the chosen plan
 * through PlanDisplayFragment.resetPlan and then closes the dialog. planIndex and dayIndex are
 * fixed when the listener is built and passed on unchanged.
 */
package com.drasato.recite.android.ui.fragment.main;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.android.ui.views.dialog.ConfirmDialog;

/**
 * 弹窗点击事件:确认
 */
@NBSInstrumented
class PlanDialogConfirmClickListener implements View.OnClickListener {
    final PlanDisplayFragment fragment;
    final int planIndex;
    final int dayIndex;
    final ConfirmDialog dialog;

    /**
     * @param planDisplayFragment PlanDisplayFragment
     * @param planIndex planIndex
     * @param dayIndex dayIndex
     * @param confirmDialog confirmDialog
     */
    PlanDialogConfirmClickListener(PlanDisplayFragment planDisplayFragment, int planIndex, int dayIndex, ConfirmDialog confirmDialog) {
        this.fragment = planDisplayFragment;
        this.planIndex = planIndex;
        this.dayIndex = dayIndex;
        this.dialog = confirmDialog;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        VdsAgent.onClick(this, view);
        // The reset runs before the dismiss, so the dialog stays up while resetPlan works and any
        // dismiss handling sees the reset already done.
        fragment.resetPlan(planIndex, dayIndex);
        dialog.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
