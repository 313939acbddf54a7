/*
 * Click handler that closes the activity's filter popup, with tracing calls around the work.
 */
package com.drasato.recite.android.ui.activity.wordbook;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class WordBookBackClickListener implements View.OnClickListener {
    final WordBookBaseActivity activity;

    WordBookBackClickListener(WordBookBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        // Only the popup is dismissed here; unlike the title bar's back handler, this handler
        // never finishes the activity.
        activity.dismissFilterPopup();
        NBSEventTraceEngine.onClickEventExit();
    }
}
