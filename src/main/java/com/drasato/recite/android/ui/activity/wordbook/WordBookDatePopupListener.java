/*
 * Handles a tap on the date option in a popup. It closes the popup and opens the date selection
 * screen for the activity's book id and pager index, with tracing calls around it.
 */
package com.drasato.recite.android.ui.activity.wordbook;

import android.view.View;
import android.widget.PopupWindow;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class WordBookDatePopupListener implements View.OnClickListener {
    final WordBookBaseActivity activity;
    final PopupWindow popupWindow;

    WordBookDatePopupListener(WordBookBaseActivity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        VdsAgent.onClick(this, view);
        // The popup is dismissed before the new screen starts, so it is not left showing.
        popupWindow.dismiss();
        DateSelectActivity.start(activity, activity.bookId, activity.pagerIndex);
        NBSEventTraceEngine.onClickEventExit();
    }
}
