/*
 * Click handler on the modify-plan screen that opens the recite alert screen with an explicit
 * intent, with a tracking call between the tracing enter and exit calls.
 */
package com.drasato.recite.android.ui.activity.more;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.android.ui.activity.study.ReciteAlertActivity;

@NBSInstrumented
class ModifyPlanAlertClickListener implements View.OnClickListener {
    final ModifyPlanActivity activity;

    ModifyPlanAlertClickListener(ModifyPlanActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        VdsAgent.onClick(this, view);
        // The plan screen is not finished here, so it stays on the back stack under the alert
        // screen.
        this.activity.startActivity(new Intent(this.activity, ReciteAlertActivity.class));
        NBSEventTraceEngine.onClickEventExit();
    }
}
