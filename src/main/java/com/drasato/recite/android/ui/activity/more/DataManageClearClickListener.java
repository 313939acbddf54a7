/*
 * Handles the confirm button of the data-clearing dialog. It closes DataManageActivity's
 * confirmDialog and starts a new DeleteDataTask, with both steps placed between the click-trace
 * enter and exit calls.
 */
package com.drasato.recite.android.ui.activity.more;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class DataManageClearClickListener implements View.OnClickListener{
    final DataManageActivity activity;

    DataManageClearClickListener(DataManageActivity activity){
        this.activity=activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        activity.confirmDialog.dismiss();
        // Each click builds a fresh inner DeleteDataTask, because an AsyncTask instance can be
        // executed only once.
        NBSAsyncTaskInstrumentation.execute(activity.new DeleteDataTask());
        NBSEventTraceEngine.onClickEventExit();
    }
}
