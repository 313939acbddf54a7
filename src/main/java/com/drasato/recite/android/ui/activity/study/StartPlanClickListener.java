package com.drasato.recite.android.ui.activity.study;

import android.view.View;

import com.drasato.recite.dbsync.ActivityNavigator;

/**
 * 自由学习: a running plan is left (after the exit question); without one the plan settings open to
 * start it.
 */
class StartPlanClickListener implements View.OnClickListener {
    final PlanDisplayActivity activity;

    StartPlanClickListener(PlanDisplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.planStarted) {
            activity.showExitConfirm();
        } else {
            ActivityNavigator.openModifyPlanForCurrentBook(activity);
        }
    }
}
