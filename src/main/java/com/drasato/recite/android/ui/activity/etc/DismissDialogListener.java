/*
 * Click handler that closes the confirm dialog it was constructed with; it takes no other action
 * and does not read the stored activity.
 */
package com.drasato.recite.android.ui.activity.etc;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.android.ui.views.dialog.ConfirmDialog;

// 点击dialog按钮
@NBSInstrumented
class DismissDialogListener implements View.OnClickListener {

    final DeckListActivity activity;
    final ConfirmDialog    dialog;

    DismissDialogListener(DeckListActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The tracing hooks wrap the dismiss so the click is recorded as one event; the exit call
        // stays last.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        dialog.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }

}
