/*
 * Click listener that dismisses the target selection activity's dialog. The click is reported to
 * one analytics agent and wrapped in the paired enter and exit calls of the trace engine.
 */
package com.drasato.recite.android.ui.activity.study;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class TargetSelectDismissClickListener implements
        View.OnClickListener {
    final TargetSelectActivity activity;

    TargetSelectDismissClickListener(TargetSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        activity.dialog.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
