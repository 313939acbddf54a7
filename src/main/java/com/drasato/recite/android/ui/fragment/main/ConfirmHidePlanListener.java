package com.drasato.recite.android.ui.fragment.main;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.android.ui.views.dialog.ConfirmDialog;

/**
 * Confirm action that starts the current book's content update and then closes the dialog.
 */
@NBSInstrumented
class ConfirmHidePlanListener implements View.OnClickListener {

    final PlanDisplayFragment fragment;
    final ConfirmDialog dialog;

    ConfirmHidePlanListener(PlanDisplayFragment fragment, ConfirmDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        // The update starts before the dialog check, so it happens even when the dialog is null or
        // already hidden.
        fragment.startUpdate();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
