/*
 * Click handler that runs the plan setting screen's plan task in the background, or shows a toast
 * asking for a word count when none is selected.
 */
package com.drasato.recite.android.ui.activity.study;

import android.view.View;

import com.drasato.recite.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.dbsync.UiHelper;

@NBSInstrumented
class StartPlanTaskOnClickListener implements View.OnClickListener {

    final ActivityPlanSetting planSettingActivity;

    StartPlanTaskOnClickListener(ActivityPlanSetting planSettingActivity) {
        this.planSettingActivity = planSettingActivity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        // Only exactly zero blocks the task.
        if (planSettingActivity.selectedWordCount == 0) {
            UiHelper.showToast(planSettingActivity.getResources().getString(R.string.plan_select_word_count));
        } else {
            // PlanTask is an inner class, hence planSettingActivity.new; the instrumentation
            // wrapper executes it with a single empty-string argument.
            NBSAsyncTaskInstrumentation.execute(planSettingActivity.new PlanTask(), "");
        }
        NBSEventTraceEngine.onClickEventExit();
    }

}
