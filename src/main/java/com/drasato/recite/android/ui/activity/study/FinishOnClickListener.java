/*
 * Click handler on the group-done screen that closes that activity between the instrumentation
 * enter and exit hooks.
 */
package com.drasato.recite.android.ui.activity.study;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class FinishOnClickListener implements View.OnClickListener {

    /**
     * The screen that each click closes.
     */
    final ActivityGroupDone groupDoneActivity;

    FinishOnClickListener(ActivityGroupDone groupDoneActivity) {
        this.groupDoneActivity = groupDoneActivity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        // finish only schedules the close, so onClickEventExit below still runs.
        groupDoneActivity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }

}
