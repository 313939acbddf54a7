package com.drasato.recite.android.ui.activity.lestudy;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ActivityEditText$1 implements View.OnClickListener {
    final ActivityEditText activity;

    ActivityEditText$1(ActivityEditText activity) {
        this.activity = activity;
    }

    /**
     * Closes the activity.
     */
    @Override
    @Instrumented
    public void onClick(View view) {
        // The trace enter and exit calls must bracket the handler's work, so keep new logic
        // between them.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        VdsAgent.onClick(this, view);
        this.activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
