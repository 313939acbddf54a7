/*
 * Click handler on the plan setting screen that opens the recite alert screen, between the
 * instrumentation enter and exit hooks.
 */
package com.drasato.recite.android.ui.activity.study;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class StartAlertOnClickListener implements View.OnClickListener {

    final ActivityPlanSetting planSettingActivity;

    StartAlertOnClickListener(ActivityPlanSetting planSettingActivity) {
        this.planSettingActivity = planSettingActivity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        // Started without a result request, so the plan screen gets nothing back when the alert
        // screen closes.
        planSettingActivity.startActivity(new Intent(planSettingActivity, ReciteAlertActivity.class));

        NBSEventTraceEngine.onClickEventExit();
    }

}
