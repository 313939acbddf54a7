/*
 * Click listener that closes the given DiscountDialog, calling dismiss between the event-trace
 * engine's enter and exit calls.
 */
package com.drasato.recite.android.ui.views.dialog;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class DiscountDismissListener implements View.OnClickListener {
    final DiscountDialog dialog;

    DiscountDismissListener(DiscountDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        dialog.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
