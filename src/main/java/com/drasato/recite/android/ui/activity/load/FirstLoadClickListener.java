/*
 * Makes a click on its view enter the app through the first-load activity. The call is wrapped in
 * the same tracing enter and exit calls as the other click listeners.
 */
package com.drasato.recite.android.ui.activity.load;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class FirstLoadClickListener implements View.OnClickListener {

    final FirstLoadActivity activity;

    FirstLoadClickListener(FirstLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        activity.enterApp();
        NBSEventTraceEngine.onClickEventExit();
    }
}
