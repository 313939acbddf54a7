/*
 * Flips the selected state of a TextView on each click, letting it act as a checkbox; the input
 * listeners in this package read that same selected flag when their dialog is confirmed.
 */
package com.drasato.recite.android.ui.views.dialog;

import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CheckToggleClickListener implements View.OnClickListener {
    final DialogFactory host;
    final TextView toggleView;

    CheckToggleClickListener(DialogFactory host, TextView toggleView){
        this.host = host;
        this.toggleView = toggleView;
    }
    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        // Uses the selected state rather than a checked state because the toggle is a plain
        // TextView; two clicks bring it back to where it started.
        if (toggleView.isSelected()) {
            toggleView.setSelected(false);
        } else {
            toggleView.setSelected(true);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
