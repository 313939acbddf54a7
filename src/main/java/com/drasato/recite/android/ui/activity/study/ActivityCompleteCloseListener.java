/*
 * Click handler that closes the completion screen it was built for, wrapped in the click-tracing
 * enter and exit hooks.
 */
package com.drasato.recite.android.ui.activity.study;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ActivityCompleteCloseListener implements View.OnClickListener {
    final ActivityCompleteTest activity;

    ActivityCompleteCloseListener(ActivityCompleteTest activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        // finish() only schedules the close, so the activity is still usable when the exit hook
        // runs after it.
        activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
