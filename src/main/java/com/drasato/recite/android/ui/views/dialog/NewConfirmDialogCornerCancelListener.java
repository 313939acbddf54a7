/*
 * The default cancel-button handler installed by NewConfirmDialogCorner's constructor. It
 * dismisses that dialog between trace enter and exit calls, and a later setCancelClickListener
 * replaces it.
 */
package com.drasato.recite.android.ui.views.dialog;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class NewConfirmDialogCornerCancelListener implements View.OnClickListener {
    final NewConfirmDialogCorner dialog;

    NewConfirmDialogCornerCancelListener(NewConfirmDialogCorner newConfirmDialogCorner) {
        this.dialog = newConfirmDialogCorner;
    }

    @Override // android.view.View.OnClickListener
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        this.dialog.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
