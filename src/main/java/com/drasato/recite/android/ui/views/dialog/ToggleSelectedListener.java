/*
 * Click listener that flips the selected state of one TextView, which need not be the view that
 * was clicked.
 */
package com.drasato.recite.android.ui.views.dialog;

import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ToggleSelectedListener implements View.OnClickListener {
    final TextView textView;
    final DialogFactory helper;

    ToggleSelectedListener(DialogFactory helper, TextView textView) {
        this.helper = helper;
        this.textView = textView;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        // The current state is read at click time, so each click inverts it: unselected becomes
        // selected, then unselected again. A selection set elsewhere in code is respected. Any
        // state-list drawable or colour on the TextView follows the new state.
        if (textView.isSelected()) {
            textView.setSelected(false);
        } else {
            textView.setSelected(true);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
