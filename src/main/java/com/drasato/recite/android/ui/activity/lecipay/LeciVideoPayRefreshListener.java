/*
 * Click handler that restarts payment by calling the video pay activity's pay method, inside the
 * two analytics click hooks.
 */
package com.drasato.recite.android.ui.activity.lecipay;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class LeciVideoPayRefreshListener implements View.OnClickListener{
    final LeciVideoPayActivity activity;

    /**
     * Build a new instance of LeciVideoPayRefreshListener.
     *
     * @param activity {@link LeciVideoPayActivity}
     */
    LeciVideoPayRefreshListener(LeciVideoPayActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        VdsAgent.onClick(this, view);
        // Runs between the trace enter and exit, so the traced click spans the whole pay call.
        activity.pay();
        NBSEventTraceEngine.onClickEventExit();
    }
}
