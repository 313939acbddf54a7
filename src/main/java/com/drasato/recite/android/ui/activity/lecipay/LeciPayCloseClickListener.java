/*
 * Click handler that opens the program screen through ActivityNavigator and then finishes the
 * success activity.
 */
package com.drasato.recite.android.ui.activity.lecipay;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.dbsync.ActivityNavigator;

@NBSInstrumented
class LeciPayCloseClickListener implements android.view.View.OnClickListener {
    final LeciPaySuccessActivity activity;


    LeciPayCloseClickListener(LeciPaySuccessActivity activity){
     this.activity=activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // onClickEventEnter and onClickEventExit bracket the whole handler, so any added work
        // belongs between them.
        NBSEventTraceEngine.onClickEventEnter(v,this);
        VdsAgent.onClick(this, v);
        ActivityNavigator.openProgram(activity);
        activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
