/*
 * Click handler that only dismisses the activity's confirmDialog and leaves LeciPayActivity open.
 */
package com.drasato.recite.android.ui.activity.lecipay;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class LeciPayDismissClickListener implements android.view.View.OnClickListener {
    final LeciPayActivity activity;

    LeciPayDismissClickListener(LeciPayActivity activity){
        this.activity=activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v,this);
        VdsAgent.onClick(this, v);
        // confirmDialog is dereferenced without a check, so it must already exist on the activity
        // when this runs.
        activity.confirmDialog.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
