/*
 * Starts a review of the collected words, passing true to the activity's review start.
 */
package com.drasato.recite.android.ui.activity.wordbook;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CollectReviewClickListener implements View.OnClickListener {
    final CollectActivity activity;
    CollectReviewClickListener(CollectActivity activity) {
        this.activity = activity;
    }
    @Override
    @Instrumented
    public void onClick(View v) {
        // The trace enter and exit calls bracket the review start, and VdsAgent records the click
        // in between.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        activity.startCollectReview(true);
        NBSEventTraceEngine.onClickEventExit();
    }
}
