/*
 * Tap handler for the tip view. It logs the tap and closes the window early through dismiss2, with
 * NBSEventTraceEngine enter and exit calls around the work.
 */
package com.drasato.recite.game.component;

import android.view.View;
import android.view.View.OnClickListener;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.util.AppLogger;

@NBSInstrumented
class TipWindowClickListener implements OnClickListener {
    final TimedTipWindow tipWindow;

    TipWindowClickListener(TimedTipWindow tipWindow) {
        this.tipWindow = tipWindow;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        AppLogger.logDebug("-----------------点击了啊---------------------");
        // Uses the same close path as the timer's finish, so a tap also notifies the listener once
        // and cancels the pending countdown. Unlike the dialog handlers, it plays no press sound.
        tipWindow.dismiss2();
        NBSEventTraceEngine.onClickEventExit();
    }
}
