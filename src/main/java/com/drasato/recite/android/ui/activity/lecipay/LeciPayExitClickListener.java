/*
 * Click handler that writes a fixed error-level log line and finishes the success activity. It
 * sends no broadcast and does no navigation.
 */
package com.drasato.recite.android.ui.activity.lecipay;

import android.util.Log;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class LeciPayExitClickListener implements android.view.View.OnClickListener {
    final LeciPaySuccessActivity activity;

    LeciPayExitClickListener(LeciPaySuccessActivity activity){
        this.activity=activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v,this);
        VdsAgent.onClick(this, v);
        Log.e("harbor", " +++++++++++++++++   isSubscribePay -------");
        // finish only requests closing, so the tracing exit call below still runs before the
        // handler returns.
        activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
