/*
 * Dismisses the owning floating window when its content view is clicked; show installs it in
 * cancel mode 0.
 */
package com.drasato.recite.android.ui.views.widget;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class PopupCancelClickListener implements View.OnClickListener {
    final FloatingWindowView owner;

    PopupCancelClickListener(final FloatingWindowView owner) {
        this.owner = owner;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        VdsAgent.onClick(this, view);
        // An exception from dismiss, such as from removing the view, is printed and swallowed, so
        // the trace exit call still runs.
        try {
            this.owner.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }

        NBSEventTraceEngine.onClickEventExit();
    }
}
