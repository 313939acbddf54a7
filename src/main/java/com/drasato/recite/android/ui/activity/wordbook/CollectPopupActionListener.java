/*
 * Handles the group-actions entry in the collect screen's popup by closing the popup and then
 * showing the group actions.
 */
package com.drasato.recite.android.ui.activity.wordbook;

import android.view.View;
import android.widget.PopupWindow;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CollectPopupActionListener implements View.OnClickListener {
    final CollectActivity activity;
    final PopupWindow popupWindow;
    CollectPopupActionListener(CollectActivity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }
    @Override
    @Instrumented
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        VdsAgent.onClick(this, view);
        // The popup is dismissed before the action, so it never stays over whatever the action
        // shows, and the trace exit call stays last to pair with the enter call.
        popupWindow.dismiss();
        activity.showGroupActions();
        NBSEventTraceEngine.onClickEventExit();
    }
}
