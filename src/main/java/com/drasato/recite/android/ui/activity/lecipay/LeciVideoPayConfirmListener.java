/*
 * On click, shows a loading state, asks PayApi to cancel the current order and dismisses the
 * dialog if shown, then broadcasts "campaign_refresh" and finishes the activity. The finish does
 * not wait for the cancel callback, and the broadcast and finish run even if the try block throws.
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
class LeciVideoPayConfirmListener implements View.OnClickListener{
    final LeciVideoPayActivity activity;

    /**
     * Build a new instance of LeciVideoPayConfirmListener.
     *
     * @param activity {@link LeciVideoPayActivity}
     */
    LeciVideoPayConfirmListener(LeciVideoPayActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        VdsAgent.onClick(this, view);
        try {
            activity.showLoading();
            // CancelOrderCallback is an inner class of the activity, hence the activity.new form.
            PayApi.getInstance().cancelOrder(activity.new CancelOrderCallback(), activity.orderId);
            if (activity.dialog.isShowing()) {
                activity.dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This sits outside the try, so listeners are told to refresh whether or not the cancel
        // call succeeded.
        activity.sendBroadcast(new Intent("campaign_refresh"));
        activity.finish();

        NBSEventTraceEngine.onClickEventExit();
    }
}
