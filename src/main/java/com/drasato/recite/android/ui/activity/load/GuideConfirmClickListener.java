/*
 * Confirms the guide dialog by dismissing it and completing the guide. Audio settings are left
 * untouched, unlike the disable listener, which turns audio off first.
 */
package com.drasato.recite.android.ui.activity.load;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.android.ui.views.dialog.NewConfirmDialogCorner;

@NBSInstrumented
class GuideConfirmClickListener implements View.OnClickListener {

    final GuideActivity activity;
    final NewConfirmDialogCorner confirmDialog;

    GuideConfirmClickListener(GuideActivity activity,
                              NewConfirmDialogCorner confirmDialog) {
        this.activity = activity;
        this.confirmDialog = confirmDialog;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        // The dialog is dismissed before completeGuide, so it is already closed when the guide
        // work begins.
        confirmDialog.dismiss();
        activity.completeGuide();
        NBSEventTraceEngine.onClickEventExit();
    }
}
