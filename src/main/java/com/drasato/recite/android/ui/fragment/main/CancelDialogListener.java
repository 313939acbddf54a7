/*
 * Click handler that closes the given confirm dialog if it is still showing; the fragment
 * reference is stored but not read here.
 */
package com.drasato.recite.android.ui.fragment.main;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.android.ui.views.dialog.ConfirmDialog;

@NBSInstrumented
class CancelDialogListener implements View.OnClickListener {

    final PlanDisplayFragment fragment;
    final ConfirmDialog dialog;

    CancelDialogListener(PlanDisplayFragment fragment, ConfirmDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        // The null and isShowing checks make a repeated click, or a dialog already dismissed
        // another way, a no-op apart from the tracing calls.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
