/*
 * Click handler that closes the ActivityEditText screen through its finish method. The
 * NBSEventTraceEngine enter and exit calls wrap the handler, with the exit paired to the enter
 * call after finish returns, and VdsAgent records the click.
 */
package com.drasato.recite.android.ui.activity.lestudy;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class FinishClickListener implements View.OnClickListener {
    final ActivityEditText activityEditText;

    FinishClickListener(ActivityEditText activityEditText) {
        this.activityEditText = activityEditText;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        activityEditText.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
