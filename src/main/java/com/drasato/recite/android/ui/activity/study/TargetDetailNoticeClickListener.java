/*
 * Same click behaviour as the target detail click listener, but it reaches the activity through a
 * DataCallback. It logs the "clicktagNotice" event and opens the group named by the model's
 * Android group key.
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
class TargetDetailNoticeClickListener implements View.OnClickListener {
    final TargetDetailActivity.DataCallback parent;
    final VocabularyListModel model;

    TargetDetailNoticeClickListener(
            TargetDetailActivity.DataCallback parent,
            VocabularyListModel model) {
        this.parent = parent;
        this.model = model;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        AnalyticsTracker.getInstance().onEvent(
                parent.activity.getApplicationContext(), "clicktagNotice");

        // The activity comes from the enclosing callback's field, so both the analytics call and
        // the group opening depend on that reference.
        parent.activity.openGroup(model.getData()
                .getAndroidgroupkey());
        NBSEventTraceEngine.onClickEventExit();
    }
}
