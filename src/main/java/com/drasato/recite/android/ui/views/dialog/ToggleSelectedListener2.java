/*
 * Flips the selected state of one bound text view on each click, so an isSelected() call made
 * later sees the new state.
 */
package com.drasato.recite.android.ui.views.dialog;

import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ToggleSelectedListener2 implements View.OnClickListener {

    final DialogFactory dialogFactory;
    final TextView view;

    ToggleSelectedListener2(DialogFactory dialogFactory, TextView textView) {
        this.dialogFactory = dialogFactory;
        this.view = textView;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        // Same effect as setSelected(!isSelected()); two clicks return the view to its starting
        // state.
        if (view.isSelected()) {
            view.setSelected(false);
        } else {
            view.setSelected(true);
        }
        NBSEventTraceEngine.onClickEventExit();
    }

}
