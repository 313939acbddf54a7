/*
 * Asks PayApi for the status of the current order when the bound view of a LeciWordBookPayActivity
 * is clicked. It passes the order id, the payment type value and a QueryOrderCallback bound to
 * that activity.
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
class QueryOrderClickListener implements View.OnClickListener {
    final LeciWordBookPayActivity activity;

    /**
     * Instantiates a new Query order click listener.
     *
     * @param activity the activity
     */
    QueryOrderClickListener(LeciWordBookPayActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        try {
            // Any exception, including one from a null paymentType, is only logged through Logger.
            // The exit hook below still runs.
            PayApi.getInstance().queryOrder(activity.new QueryOrderCallback(), activity.orderId, activity.paymentType.getValue());
        } catch (Exception e) {
            Logger.error("LeciWordBookPayActivity", e);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
