/*
 * Click handler that only closes the activity's current dialog, wrapped in the tracing engine's
 * enter and exit calls and an analytics click report.
 */
package com.drasato.recite.android.ui.activity.exam;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class DismissDialogListener implements View.OnClickListener {

    final EvaluateActivity activity;

    DismissDialogListener(EvaluateActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
		VdsAgent.onClick(this, v);
        // The dialog is looked up on the activity at click time, so whichever dialog the field
        // holds then is the one dismissed.
        activity.dialog.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
