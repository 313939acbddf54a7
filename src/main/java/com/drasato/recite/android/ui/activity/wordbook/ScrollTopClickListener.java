/*
 * Asks the all-words activity to scroll to the top when the scroll-to-top button is clicked.
 */
package com.drasato.recite.android.ui.activity.wordbook;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ScrollTopClickListener implements View.OnClickListener {
    final AllWordsActivity activity;
    ScrollTopClickListener(AllWordsActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The trace enter and exit calls must wrap the scroll, with VdsAgent recording the click.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        activity.scrollToTop();
        NBSEventTraceEngine.onClickEventExit();
    }
}
