/*
 * Closes the custom alert by finishing its activity when the bound view is clicked, with the trace
 * hooks wrapped around the call.
 */
package com.drasato.recite.android.ui.activity.study;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CloseClickListener implements View.OnClickListener {
    final CustomAlertActivity activity;

    CloseClickListener(CustomAlertActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        VdsAgent.onClick(this, view);
        // finish only requests teardown, so the trace exit below still runs inside this handler.
        this.activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
