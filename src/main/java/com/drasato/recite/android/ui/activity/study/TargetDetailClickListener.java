/*
 * Click listener on the target detail screen that records a "clicktagNotice" analytics event and
 * opens the group named by the model's Android group key. Two instrumentation agents are notified
 * of the click, and the trace engine's enter and exit calls are paired around the body.
 */
package com.drasato.recite.android.ui.activity.study;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.manager.AnalyticsTracker;
import com.drasato.recite.models.model.VocabularyListModel;

@NBSInstrumented
class TargetDetailClickListener implements View.OnClickListener {
    final TargetDetailActivity activity;
    final VocabularyListModel model;

    TargetDetailClickListener(TargetDetailActivity activity,
                                     VocabularyListModel model) {
        this.activity = activity;
        this.model = model;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        AnalyticsTracker.getInstance().onEvent(
                activity.getApplicationContext(), "clicktagNotice");

        activity.openGroup(model.getData().getAndroidgroupkey());
        NBSEventTraceEngine.onClickEventExit();
    }
}
