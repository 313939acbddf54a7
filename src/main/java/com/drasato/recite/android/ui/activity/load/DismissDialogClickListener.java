/*
 * Click handler that closes the given ConfirmDialogCorner, between the click-tracing enter and
 * exit calls.
 */
package com.drasato.recite.android.ui.activity.load;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.android.ui.views.dialog.ConfirmDialogCorner;

@NBSInstrumented
class DismissDialogClickListener implements View.OnClickListener {

    final MainActivity activity;
    /**
     * The dialog to close. onClick dismisses it with no null or showing check, so it must be
     * non-null when this listener is built.
     */
    final ConfirmDialogCorner corner;

    DismissDialogClickListener(MainActivity activity, ConfirmDialogCorner corner) {
        this.activity = activity;
        this.corner = corner;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        // The exit call comes after dismiss, so the traced span covers the dismissal.
        corner.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
