/*
 * Abandons a pending payment of a LeciWordBookPayActivity on click. It tells the activity the
 * payment was cancelled, asks PayApi to cancel the order, broadcasts "campaign_refresh" and
 * finishes the activity.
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
class PayConfirmClickListener implements View.OnClickListener {
    final LeciWordBookPayActivity activity;

    /**
     * Instantiates a new Pay confirm click listener.
     *
     * @param activity the activity
     */
    PayConfirmClickListener(LeciWordBookPayActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        // Failures in the cancel steps are only printed. The broadcast and finish below still run
        // even if the cancel request could not be issued.
        try {
            activity.onPayCancel();
            // activity.new creates an inner CancelOrderCallback bound to this particular activity
            // instance.
            PayApi.getInstance().cancelOrder(activity.new CancelOrderCallback(), activity.orderId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.sendBroadcast(new Intent("campaign_refresh"));
        activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
