/*
 * Click handler for the tag description shown after target details load. It records an analytics
 * event and opens the tag group named by the loaded model's Android group key.
 */
package com.drasato.recite.android.ui.activity.study;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.manager.AnalyticsTracker;
import com.drasato.recite.models.model.VocabularyListModel;

/**
 * 词书详情标签.
 */
@NBSInstrumented
class DetailTagClickListener implements View.OnClickListener {

    /**
     * The outer callback is kept only to reach its activity.
     */
    final TargetDetailCallback outer;
    /**
     * The model from the detail response that created this listener, so a tap uses that response's
     * group key.
     */
    final VocabularyListModel model;

    DetailTagClickListener(TargetDetailCallback outer, VocabularyListModel model) {
        this.outer = outer;
        this.model = model;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        AnalyticsTracker.getInstance().onEvent(outer.activity.getApplicationContext(), "clicktagNotice");
        // getData() is not null-checked here, because TargetDetailCallback only creates this
        // listener after confirming the data is present.
        outer.activity.openTagGroup(model.getData().getAndroidgroupkey());
        NBSEventTraceEngine.onClickEventExit();
    }

}
