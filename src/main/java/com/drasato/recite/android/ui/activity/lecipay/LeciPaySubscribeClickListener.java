/*
 * Click handler that sends the code typed into the activity's discountCodeDialog to
 * PayApi.checkDiscountCode for the current orderId. The result goes to the activity's inner
 * DiscountCodeCallback.
 */
package com.drasato.recite.android.ui.activity.lecipay;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.pay.PayApi;

import com.drasato.recite.util.Logger;

@NBSInstrumented
class LeciPaySubscribeClickListener implements android.view.View.OnClickListener {
    final LeciPayActivity activity;

    LeciPaySubscribeClickListener(LeciPayActivity activity){
        this.activity=activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v,this);
        VdsAgent.onClick(this, v);
        // Any exception raised while building or sending the request, including a null
        // discountCodeDialog, is logged and swallowed. This lets the tracing exit call below still
        // run.
        try {
            PayApi.getInstance().checkDiscountCode(activity.new DiscountCodeCallback(), activity.orderId, activity.discountCodeDialog.getInputText());
        } catch (Exception e) {
            Logger.error("LeciPayActivity", e);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
