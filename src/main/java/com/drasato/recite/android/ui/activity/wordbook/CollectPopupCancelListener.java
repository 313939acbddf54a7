/*
 * Handles the cancel entry in the collect screen's popup by closing the popup and cancelling the
 * group edit.
 */
package com.drasato.recite.android.ui.activity.wordbook;

import android.view.View;
import android.widget.PopupWindow;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CollectPopupCancelListener implements View.OnClickListener {
    final CollectActivity activity;
    final PopupWindow popupWindow;

    CollectPopupCancelListener(CollectActivity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        VdsAgent.onClick(this, view);
        // Dismissal comes first, so the popup is gone before the edit state changes, and the trace
        // enter and exit calls must wrap all of the click work.
        popupWindow.dismiss();
        activity.cancelGroupEdit();
        NBSEventTraceEngine.onClickEventExit();
    }
}
