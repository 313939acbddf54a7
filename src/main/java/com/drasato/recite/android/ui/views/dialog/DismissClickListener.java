/*
 * Dismisses a DialogFactory dialog on click and then calls the left-click callback from
 * DialogEntity when one is present; it behaves the same as CancelClickListener.
 */
package com.drasato.recite.android.ui.views.dialog;

import android.app.Dialog;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class DismissClickListener implements View.OnClickListener {
    final DialogFactory host;
    final Dialog dialog;
    final DialogEntity callbacks;

    DismissClickListener(DialogFactory host, Dialog dialog, DialogEntity callbacks){
        this.host = host;
        this.dialog = dialog;
        this.callbacks = callbacks;
    }
    @Override
    @Instrumented
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        VdsAgent.onClick(this, view);
        // Dismissing first means the callback runs after the dialog is dismissed; with null
        // callbacks or no left listener, the click only dismisses.
        dialog.dismiss();
        if (callbacks != null && callbacks.getLeftClickListener() != null) {
            callbacks.getLeftClickListener().onClick(view);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
