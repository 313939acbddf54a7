/*
 * Opens the controller's note popup for the clicked view, passing along the mode fixed at
 * construction, so one class can serve several buttons.
 */
package com.drasato.recite.android.ui.fragment.study;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ModeClickListener implements View.OnClickListener {
    final WordCardController wordCardController;
    /**
     * Set when the listener is created and passed unchanged on each click; showNotePopup decides
     * what it means.
     */
    final int mode;

    ModeClickListener(WordCardController wordCardController, int mode) {
        this.wordCardController = wordCardController;
        this.mode = mode;
    }

    @Instrumented
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        wordCardController.showNotePopup(v, mode);
        NBSEventTraceEngine.onClickEventExit();
    }
}
