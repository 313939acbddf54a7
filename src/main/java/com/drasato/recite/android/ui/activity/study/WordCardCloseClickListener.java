/*
 * Close-button handler for the word card list screen that finishes that screen inside the
 * click-tracing hooks.
 */
package com.drasato.recite.android.ui.activity.study;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 关闭
 */

@NBSInstrumented
class WordCardCloseClickListener implements View.OnClickListener {
    final WordCardListActivity activity;

    WordCardCloseClickListener(WordCardListActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Enter is called first and exit last, so the trace covers the whole click, finish()
        // included.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
