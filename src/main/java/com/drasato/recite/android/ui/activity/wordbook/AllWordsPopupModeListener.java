/*
 * Handles a tap on a review-mode option in a popup. It closes the popup, sets the activity's
 * review mode to 2, updates the review entry and reloads data, with tracing calls around the
 * handler.
 */
package com.drasato.recite.android.ui.activity.wordbook;

import android.view.View;
import android.widget.PopupWindow;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class AllWordsPopupModeListener implements View.OnClickListener {
    final WordBookBaseActivity activity;
    final PopupWindow popupWindow;

    AllWordsPopupModeListener(WordBookBaseActivity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        VdsAgent.onClick(this, view);
        popupWindow.dismiss();

        // The mode is assigned before the two calls that follow, so any read of reviewModel inside
        // them gets 2.
        activity.reviewModel = 2;
        activity.updateReviewEntry();
        activity.loadData();
        NBSEventTraceEngine.onClickEventExit();
    }
}
