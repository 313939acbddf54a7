/*
 * Removes one plan row when clicked by passing its stored position to
 * CreateTeamPlanFragment.removePlan, with the click traced by both instrumentation agents.
 */
package com.drasato.recite.android.ui.fragment.team;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class PlanRemoveClickListenerA implements View.OnClickListener {

    final CreateTeamPlanFragment.PlanItemAdapter planAdapter;

    /**
     * Captured at construction and never updated, so removePlan receives the position the row had
     * when this listener was made.
     */
    final int position;

    PlanRemoveClickListenerA(CreateTeamPlanFragment.PlanItemAdapter planAdapter, int position) {
        this.planAdapter = planAdapter;
        this.position = position;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        // The click is reported to both tracing agents before the removal, and the exit call
        // closes the trace after it.
        planAdapter.fragment.removePlan(position);
        NBSEventTraceEngine.onClickEventExit();
    }
}
