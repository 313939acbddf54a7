/*
 * Continue-button handler whose action depends on the completion screen's test type. Types 2 and 1
 * each log their own event and open the exam test for the bound bean. Type 3 loads more review
 * words and opens the word card list. Any other type only closes the screen, which every branch
 * ends with.
 */
package com.drasato.recite.android.ui.activity.study;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.model.PlanAction;
import com.drasato.recite.tracking.EventTracker;
import com.drasato.recite.logic.manager.DeckService;
import com.drasato.recite.models.model.examtest.ExamTestBean;
import com.drasato.recite.dbsync.ActivityNavigator;

@NBSInstrumented
class ExamTestClickListener implements View.OnClickListener {
    final ActivityCompleteTest activity;
    final ExamTestBean bean;

    ExamTestClickListener(ActivityCompleteTest activity, ExamTestBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        VdsAgent.onClick(this, view);
        if (activity.testType == 2) {
            EventTracker.getInstance().onEvent(activity, "studyFinishDayTest");
            // A null bean skips opening the test, but the screen still closes below.
            if (bean != null) {
                ActivityNavigator.openExamTest(activity, bean);
            }

        } else if (activity.testType == 1) {
            EventTracker.getInstance().onEvent(activity, "studyFinishStageTest");
            if (bean != null) {
                ActivityNavigator.openExamTest(activity, bean);
            }
        } else if (activity.testType == 3) {
            try {
                EventTracker.getInstance().onEvent(activity,"continueReviewButton");
                // A downloaded book loads more review words; otherwise the review plan is
                // refreshed instead, and then the card list opens.
                if (DeckService.getInstance().isBookDownloaded(activity.bookId)) {
                    DeckService.getInstance().operateDeck(PlanAction.LoadMoreReview, activity.bookId);
                } else {
                    DeckService.getInstance().operateDeck(PlanAction.RefreshReview, activity.bookId);
                }
                ActivityNavigator.openWordCardList(activity, false, activity.bookId, "0");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
