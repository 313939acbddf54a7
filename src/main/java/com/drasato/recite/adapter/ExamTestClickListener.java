/*
 * Click handler for an exam row's button. It logs a start or a restart event, chosen by whether
 * the row had a level. It then starts the test through the adapter if the entry has resources, or
 * else shows a one-time missing-resource toast.
 */
package com.drasato.recite.adapter;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.R;
import com.drasato.recite.models.model.examtest.ExamTestBean;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.dbsync.UiHelper;
import com.drasato.recite.manager.AnalyticsTracker;

@NBSInstrumented
class ExamTestClickListener implements View.OnClickListener {

    /**
     * Captured when the row was bound; empty for an exam with no level yet.
     */
    final String level;
    final ExamTestAdapter adapter;
    final ExamTestBean examTest;

    ExamTestClickListener(ExamTestAdapter adapter, String level, ExamTestBean examTest) {
        this.adapter = adapter;
        this.level = level;
        this.examTest = examTest;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        // An empty level matches the go label that ExamTestAdapter.getView set, so the logged
        // event agrees with the button text.
        if (StringUtils.isEmpty(level)) {
            AnalyticsTracker.getInstance().onEvent(adapter.activity, "myTestStart");
        } else {
            AnalyticsTracker.getInstance().onEvent(adapter.activity, "myTestRestart");
        }
        //跳转
        if (examTest.isHasRes()) {
            // startTest begins the resource download; the exam screen opens later from
            // ExamTestCallback.
            adapter.startTest(examTest);
        } else {
            UiHelper.showResourceToastOnce(R.string.book_resource_no);
        }
        NBSEventTraceEngine.onClickEventExit();
    }

}
