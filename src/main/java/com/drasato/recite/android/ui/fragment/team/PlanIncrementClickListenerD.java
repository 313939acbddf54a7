/*
 * Adds one to the plan day count on CreateTeamPlanFragment for each click, then asks the fragment
 * to refresh its day display.
 */
package com.drasato.recite.android.ui.fragment.team;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class PlanIncrementClickListenerD implements View.OnClickListener {

    final CreateTeamPlanFragment.PlanItemAdapter planAdapter;

    PlanIncrementClickListenerD(CreateTeamPlanFragment.PlanItemAdapter planAdapter) {
        this.planAdapter = planAdapter;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        // The fragment's counter is raised directly with no upper bound checked here, and
        // refreshDays runs after the increment on every tap, between the trace calls.
        planAdapter.fragment.dayCount++;
        planAdapter.fragment.refreshDays();
        NBSEventTraceEngine.onClickEventExit();
    }
}
