/*
 * Replays the controller's video when the view is clicked. Apart from the tracing enter and exit
 * calls, the only work is the call to playVideo.
 */
package com.drasato.recite.android.ui.fragment.study;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class RefreshClickListener implements View.OnClickListener {
    final WordCardController wordCardController;

    RefreshClickListener(WordCardController wordCardController) {
        this.wordCardController = wordCardController;
    }

    @Instrumented
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        // Nothing is checked before this call, so every click reaches playVideo.
        wordCardController.playVideo();
        NBSEventTraceEngine.onClickEventExit();
    }
}
