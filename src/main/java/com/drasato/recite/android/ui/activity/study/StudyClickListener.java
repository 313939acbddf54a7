package com.drasato.recite.android.ui.activity.study;

import android.view.View;

import com.drasato.recite.dbsync.ActivityNavigator;

/**
 * The plan screen's study button: today's words open at once when their resources are on the phone;
 * otherwise checkNeedDownload starts the download (SyncHandler opens the study when it ends).
 */
class StudyClickListener implements View.OnClickListener {
    final PlanDisplayActivity activity;

    StudyClickListener(PlanDisplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.checkNeedDownload()) {
            ActivityNavigator.openStudy(activity, true);
        }
    }
}
