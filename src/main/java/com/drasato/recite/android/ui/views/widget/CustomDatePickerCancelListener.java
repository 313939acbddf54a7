/*
 * Closes the owning date picker dialog when its cancel control is tapped, without reporting any
 * date to the dialog's listener.
 */
package com.drasato.recite.android.ui.views.widget;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CustomDatePickerCancelListener implements View.OnClickListener {
    final CustomDatePickerDialog owner;

    CustomDatePickerCancelListener(final CustomDatePickerDialog owner) {
        this.owner = owner;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        VdsAgent.onClick(this, view);
        // The isShowing check means a tap on a dialog that is already closed does nothing.
        if (this.owner.isShowing()) {
            this.owner.dismiss();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
