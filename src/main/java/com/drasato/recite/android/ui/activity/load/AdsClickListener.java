/*
 * Handles a tap on the ad. When the current ad entity has a non-empty redirect source and a
 * positive redirect type, it stops the countdown, passes both values to the activity's redirect
 * handling, then leaves for the main screen with false. Otherwise the tap does nothing beyond the
 * tracing calls.
 */
package com.drasato.recite.android.ui.activity.load;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.dbsync.StringUtils;

import com.drasato.recite.util.Logger;

@NBSInstrumented
class AdsClickListener implements View.OnClickListener {

    final AdsActivity activity;

    AdsClickListener(AdsActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        VdsAgent.onClick(this, view);
        if (activity.adsEntity == null || StringUtils
                .isEmpty(activity.adsEntity.getRedirectSource()) ||
                activity.adsEntity.getRedirectType() <= 0) {
            // The early return must also close the trace opened on entry, or the enter call would
            // have no matching exit.
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        Logger.info("ads : redirectType = " + activity.adsEntity
                .getRedirectType() + " ,redirectSource: " +
                activity.adsEntity.getRedirectSource());
        // countingDown is cleared before the redirect, in the same order as the skip button
        // listener.
        activity.countingDown = false;
        activity.handleRedirect(activity.adsEntity.getRedirectType(),
                activity.adsEntity.getRedirectSource());
        activity.goToMain(false);
        NBSEventTraceEngine.onClickEventExit();
    }
}
