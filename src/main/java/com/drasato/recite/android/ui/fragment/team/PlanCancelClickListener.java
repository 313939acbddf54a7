/*
 * Handles the buttons of the fragment's dialog for one plan position. Every recognised button
 * closes fragment.dialog, and only the confirm button also calls cancelPlan with the stored
 * position.
 */
package com.drasato.recite.android.ui.fragment.team;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.R;

@NBSInstrumented
class PlanCancelClickListener implements View.OnClickListener {

    final CreateTeamPlanFragment fragment;

    final int position;

    PlanCancelClickListener(CreateTeamPlanFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        // Matches on the clicked view's id. On confirm the dialog is closed before cancelPlan
        // runs, and an unmatched id does nothing beyond the tracing calls.
        if (v.getId() == R.id.tv_cancel) {
            fragment.dialog.cancel();
        } else if (v.getId() == R.id.btn_dialog_sure) {
            fragment.dialog.cancel();
            fragment.cancelPlan(position);
        } else if (v.getId() == R.id.btn_dialog_cancel) {
            fragment.dialog.cancel();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
