/*
 * Click handler that opens the shipping address page for the video pay activity, which it reaches
 * through the address callback that created it, passing 10002 as the second argument.
 */
package com.drasato.recite.android.ui.activity.lecipay;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class LeciVideoShippingAddressClickListener implements View.OnClickListener{
    final LeciVideoAddressFetchCallback addressFetcher;

    /**
     * Build a new instance of LeciVideoShippingAddressClickListener.
     *
     * @param addressFetcher {@link LeciVideoAddressFetchCallback}
     */
    LeciVideoShippingAddressClickListener(LeciVideoAddressFetchCallback addressFetcher) {
        this.addressFetcher = addressFetcher;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        VdsAgent.onClick(this, view);
        // The activity comes from the callback's field, so this listener keeps no activity
        // reference of its own.
        ShippingAddressActivity.start(addressFetcher.activity, 10002);
        NBSEventTraceEngine.onClickEventExit();
    }
}
