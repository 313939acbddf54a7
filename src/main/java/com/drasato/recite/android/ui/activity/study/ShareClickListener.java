package com.drasato.recite.android.ui.activity.study;

import android.view.View;

import com.drasato.recite.dbsync.ActivityNavigator;

/**
 * The plan screen's share icon: the study share screen with the plan's book, its study days and the words learnt.
 */
class ShareClickListener implements View.OnClickListener {
    final PlanDisplayActivity activity;

    ShareClickListener(PlanDisplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityNavigator.openStudyShare(activity, true, true, false, activity.planName, activity.planDay,
                activity.completedCount, "", "");
    }
}
