/*
 * Handles the remove entry in the collect screen's popup: it closes the popup, queries the word
 * list manager with the current group's id, and then removes the group.
 */
package com.drasato.recite.android.ui.activity.wordbook;

import android.view.View;
import android.widget.PopupWindow;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.service.WordListManager;

@NBSInstrumented
class CollectPopupRemoveGroupListener implements View.OnClickListener {
    final CollectActivity activity;
    final PopupWindow popupWindow;
    CollectPopupRemoveGroupListener(CollectActivity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }
    @Override
    @Instrumented
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        VdsAgent.onClick(this, view);
        popupWindow.dismiss();
        // The current group must be set here, because its id is read before removal and a null
        // group would throw.
        WordListManager.getInstance().isInList(activity.currentGroup.getDto().getId());
        activity.removeGroup();
        NBSEventTraceEngine.onClickEventExit();
    }
}
