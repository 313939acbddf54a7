/*
 * Click handler that dismisses the fragment's reset dialog.
 */
package com.drasato.recite.android.ui.fragment.main;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class PlanDismissListener implements View.OnClickListener {

    final PlanDisplayFragment fragment;

    PlanDismissListener(PlanDisplayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        // Unlike the other dialog listeners, this has no null or showing check, so resetDialog
        // must be set before this listener can fire or the click throws.
        fragment.resetDialog.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
