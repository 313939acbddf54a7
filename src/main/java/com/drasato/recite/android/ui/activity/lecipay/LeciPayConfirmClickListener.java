/*
 * Confirm handler on LeciPayActivity. It shows loading and asks PayApi to cancel the current
 * order, then broadcasts campaign_refresh and finishes the activity.
 */
package com.drasato.recite.android.ui.activity.lecipay;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.pay.PayApi;

@NBSInstrumented
class LeciPayConfirmClickListener implements android.view.View.OnClickListener {
    final LeciPayActivity activity;

    LeciPayConfirmClickListener(LeciPayActivity activity){
        this.activity=activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v,this);
        VdsAgent.onClick(this, v);
        // An exception from the cancel call is only printed, so the broadcast and finish below
        // still run. The cancel result goes to the activity's inner EmptyCallback.
        try {
            activity.showLoading();
            PayApi.getInstance().cancelOrder(activity.new EmptyCallback(), activity.orderId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.sendBroadcast(new Intent("campaign_refresh"));
        activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
