/*
 * Click handler that only closes the confirm dialog it was built with, between the enter and exit
 * tracing hooks.
 */
package com.drasato.recite.android.ui.activity.etc;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.android.ui.views.dialog.ConfirmDialog;

// 点击dialog取消
@NBSInstrumented
class CancelDialogListener implements View.OnClickListener {

    final DeckListActivity activity;
    final ConfirmDialog    dialog;

    CancelDialogListener(DeckListActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The enter and exit hooks bracket the body so the click is recorded as one event; keep
        // the exit call last so it covers the whole body.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        dialog.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }

}
