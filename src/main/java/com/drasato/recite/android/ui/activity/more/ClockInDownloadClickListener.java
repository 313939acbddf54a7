/*
 * Click handler that asks the clock-in activity to show its download dialog, with a tracking call
 * and a log line placed between the tracing engine's enter and exit calls.
 */
package com.drasato.recite.android.ui.activity.more;

import android.util.Log;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ClockInDownloadClickListener implements View.OnClickListener {
    final ClockInActivity activity;

    ClockInDownloadClickListener(ClockInActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {

        NBSEventTraceEngine.onClickEventEnter(view, this);
        VdsAgent.onClick(this, view);
        Log.e("ocean", " ++++++++  showDownloadDialog --- ");
        this.activity.showDownloadDialog();
        // The exit call pairs with the enter call above and runs only after showDownloadDialog
        // returns.
        NBSEventTraceEngine.onClickEventExit();
    }
}
