/*
 * Click handler that only closes WebViewActivity's change-plan dialog, between the click-tracing
 * enter and exit calls.
 */
package com.drasato.recite.android.ui.activity.load;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ChangePlanDismissClickListener implements View.OnClickListener {

    final WebViewActivity activity;

    ChangePlanDismissClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        // Checking for null and isShowing first means a click that comes after the dialog is gone,
        // or before it exists, does nothing instead of throwing.
        if (activity.changePlanDialog != null && activity.changePlanDialog.isShowing())
            activity.changePlanDialog.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
