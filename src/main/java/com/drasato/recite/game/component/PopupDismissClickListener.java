/*
 * Close-button handler for AnchoredPopup. It plays the press sound and dismisses the popup's
 * current window.
 */
package com.drasato.recite.game.component;

import android.view.View;
import android.view.View.OnClickListener;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.game.core.SoundPlayer;

@NBSInstrumented
class PopupDismissClickListener implements OnClickListener {
    final AnchoredPopup popup;

    PopupDismissClickListener(AnchoredPopup popup) {
        this.popup = popup;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        SoundPlayer.getInstance().playPress();

        // Reads popupWindow at click time, so it closes whichever window the latest show call
        // created. Dismissing fires the OnDismissListener that call registered, and the field
        // keeps its reference afterwards.
        popup.popupWindow.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
