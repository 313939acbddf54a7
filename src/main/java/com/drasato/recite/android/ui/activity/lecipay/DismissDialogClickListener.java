/*
 * Closes the payDialog of a LeciWordBookPayActivity when the bound view is clicked. The VdsAgent
 * and NBSEventTraceEngine calls bracket the dismissal.
 */
package com.drasato.recite.android.ui.activity.lecipay;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class DismissDialogClickListener implements View.OnClickListener {
    final LeciWordBookPayActivity activity;

    /**
     * Instantiates a new Dismiss dialog click listener.
     *
     * @param activity the activity
     */
    DismissDialogClickListener(LeciWordBookPayActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        // payDialog is dereferenced without a null check, so it must already exist when this view
        // can be clicked.
        activity.payDialog.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
