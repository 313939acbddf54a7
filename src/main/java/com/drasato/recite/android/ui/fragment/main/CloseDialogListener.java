/*
 * Click handler that dismisses the given confirm dialog only when it exists and is showing; the
 * stored fragment is not touched.
 */
package com.drasato.recite.android.ui.fragment.main;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.android.ui.views.dialog.ConfirmDialog;

@NBSInstrumented
class CloseDialogListener implements View.OnClickListener {

    final PlanDisplayFragment fragment;
    final ConfirmDialog dialog;

    CloseDialogListener(PlanDisplayFragment fragment, ConfirmDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The enter call opens a trace for this click and the exit call closes it, so any early
        // return added in between must still reach the exit call.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
