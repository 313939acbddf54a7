package com.drasato.recite.android.ui.activity.lestudy;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ActivityEditText$2 implements View.OnClickListener {
    final ActivityEditText activity;

    ActivityEditText$2(ActivityEditText activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // The trace enter and exit calls must bracket the handler's work.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        VdsAgent.onClick(this, view);
        // Submits the edit field's current contents as a plain string.
        String str = this.activity.contentEdit.getText().toString();
        this.activity.sendComment(str);
        NBSEventTraceEngine.onClickEventExit();
    }
}
