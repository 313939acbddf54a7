/*
 * Share-button handler for the completion screen. With no network it only closes the screen.
 * Otherwise it gathers the book name, the elapsed day count and the completed count from the deck
 * service. It then opens the share screen with those values, the screen's own study counts and the
 * texts of its two completion labels.
 */
package com.drasato.recite.android.ui.activity.study;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.model.NetworkType;
import com.drasato.recite.logic.manager.DeckService;
import com.drasato.recite.dbsync.ActivityNavigator;
import com.drasato.recite.dbsync.NetworkTypeHelper;

@NBSInstrumented
class ActivityCompleteShareListener implements View.OnClickListener {
    final ActivityCompleteTest activity;

    ActivityCompleteShareListener(ActivityCompleteTest activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        VdsAgent.onClick(this, view);
        if (NetworkTypeHelper.currentNetworkType() == NetworkType.NO_CONNECT) {
            activity.finish();
            // The exit hook is called here because the early return skips the one at the end.
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        String bookName = DeckService.getInstance().getBookName(activity.bookId);
        int currentDay = DeckService.getInstance().getElapsedDays();
        int completeCount = DeckService.getInstance().getCompleteCount(activity.bookId, "0");
        // The last two arguments are whatever the two labels show at click time, so the labels
        // must already be filled in.
        ActivityNavigator.openStudyShare(activity, activity.learnWordCount, activity.reviewWordCount, activity.studyDuration,
                bookName, currentDay, completeCount,
                activity.tvCompleteLeft.getText().toString(), activity.tvCompleteRight.getText().toString());
        NBSEventTraceEngine.onClickEventExit();
    }
}
