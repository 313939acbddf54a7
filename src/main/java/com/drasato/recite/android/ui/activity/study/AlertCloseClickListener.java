/*
 * Click listener on the alert screen whose body only reports the click to the two analytics
 * agents. It holds the activity but never calls it, so a click changes no screen state.
 */
package com.drasato.recite.android.ui.activity.study;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class AlertCloseClickListener implements View.OnClickListener {

    final CustomAlertActivity activity;

    AlertCloseClickListener(CustomAlertActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // The enter and exit calls bracket the handler so the tracing engine can measure it, which
        // is why work belongs between them.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        VdsAgent.onClick(this, view);
        NBSEventTraceEngine.onClickEventExit();
    }

}
