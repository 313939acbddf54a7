/*
 * Handles the skip button on the ads screen. It clears the activity's countingDown flag and goes
 * to the main screen with true, whereas an ad tap passes false.
 */
package com.drasato.recite.android.ui.activity.load;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class AdsSkipClickListener implements View.OnClickListener {

    final AdsActivity activity;

    AdsSkipClickListener(AdsActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        VdsAgent.onClick(this, view);
        // The flag is cleared before leaving, in the same order as the ad-tap listener.
        activity.countingDown = false;
        activity.goToMain(true);
        NBSEventTraceEngine.onClickEventExit();
    }
}
