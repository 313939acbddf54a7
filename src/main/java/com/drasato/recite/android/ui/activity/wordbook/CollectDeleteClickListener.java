/*
 * Opens the delete-group dialog on the collect screen.
 */
package com.drasato.recite.android.ui.activity.wordbook;

import android.util.Log;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CollectDeleteClickListener implements View.OnClickListener {
    final CollectActivity activity;
    CollectDeleteClickListener(CollectActivity activity) {
        this.activity = activity;
    }
    @Override
    @Instrumented
    public void onClick(View v) {
        // The trace engine's enter and exit calls bracket the click work, so exit must stay the
        // last step, and VdsAgent also records the click.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        Log.e("dev_user", " ++++++++  showDeleteCollectDialog --- ");
        activity.showDeleteCollectDialog();
        NBSEventTraceEngine.onClickEventExit();
    }


}
