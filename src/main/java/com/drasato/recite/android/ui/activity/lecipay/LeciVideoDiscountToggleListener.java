/*
 * Click handler that opens the video pay page's discount panel, unless the activity's discounted
 * flag equals "1", in which case it only logs and returns. Both paths close the click trace before
 * leaving.
 */
package com.drasato.recite.android.ui.activity.lecipay;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class LeciVideoDiscountToggleListener implements View.OnClickListener {
    final LeciVideoPayActivity activity;

    /**
     * Build a new instance of LeciVideoDiscountToggleListener.
     *
     * @param activity {@link LeciVideoPayActivity}
     */
    LeciVideoDiscountToggleListener(LeciVideoPayActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        // TextUtils.equals accepts null, so a null flag counts as not discounted and the panel
        // opens.
        if (TextUtils.equals(activity.discounted, "1")) {
            Log.e("ocean", " +++++++++++  已经是打折商品 ----- ");
            NBSEventTraceEngine.onClickEventExit();
            return;
        }

        activity.discountPanel.setVisibility(View.VISIBLE);

        NBSEventTraceEngine.onClickEventExit();
    }
}
