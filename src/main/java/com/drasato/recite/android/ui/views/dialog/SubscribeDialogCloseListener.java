/*
 * Closes a SubscribeConfirmDialogCorner when its close icon is clicked, with the dismiss placed
 * between the click-tracing enter and exit calls.
 */
package com.drasato.recite.android.ui.views.dialog;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 点击关闭时
 */
@NBSInstrumented
class SubscribeDialogCloseListener implements View.OnClickListener {
    /**
     * The subscribe dialog this handler closes, set by that dialog's constructor.
     */
    final SubscribeConfirmDialogCorner dialog;

    SubscribeDialogCloseListener(SubscribeConfirmDialogCorner dialog) {
        this.dialog = dialog;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        // Dismissing is the whole effect of the click.
        dialog.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }

}
