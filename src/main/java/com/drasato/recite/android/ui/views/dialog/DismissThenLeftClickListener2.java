/*
 * Click listener for a dialog's left button. It dismisses the dialog, then passes the clicked view
 * on to the left View listener held by the DialogEntity. If the entity or its left listener is
 * null, the click just dismisses.
 */
package com.drasato.recite.android.ui.views.dialog;

import android.app.Dialog;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class DismissThenLeftClickListener2 implements View.OnClickListener {
    final DialogFactory helper;
    final Dialog dialog;
    final DialogEntity config;

    DismissThenLeftClickListener2(DialogFactory helper, Dialog dialog, DialogEntity config) {
        this.helper = helper;
        this.dialog = dialog;
        this.config = config;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        // Runs before the forwarded listener, so that listener sees the dialog already dismissed.
        dialog.dismiss();
        if (config != null && config.getLeftClickListener() != null) {
            config.getLeftClickListener().onClick(v);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
