package com.drasato.recite.android.ui.activity.study;

import android.view.View;

import com.drasato.recite.dbsync.ActivityNavigator;

/**
 * The exit question's confirm: the plan is left; the book choice opens and this screen closes.
 */
class ExitConfirmListener implements View.OnClickListener {
    final PlanDisplayActivity activity;

    ExitConfirmListener(PlanDisplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.exitConfirmDialog.dismiss();
        ActivityNavigator.openTargetSelect(activity, true);
        activity.finish();
    }
}
