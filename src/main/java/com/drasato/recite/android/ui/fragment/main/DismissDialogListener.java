/*
 * Click handler that dismisses the fragment's team state dialog, read from the fragment at click
 * time rather than captured when the listener was built.
 */
package com.drasato.recite.android.ui.fragment.main;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class DismissDialogListener implements View.OnClickListener {

    final PlanDisplayFragment fragment;

    DismissDialogListener(PlanDisplayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        // If the field is null when clicked, only the tracing calls run and no dialog is touched.
        if (null != fragment.teamStateDialog) {
            fragment.teamStateDialog.dismiss();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
