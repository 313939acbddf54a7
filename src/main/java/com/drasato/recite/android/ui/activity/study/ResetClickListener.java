/*
 * Opens the plan-reset question when the reset button is tapped; the reset itself happens only on
 * confirm.
 */
package com.drasato.recite.android.ui.activity.study;

import android.view.View;

/**
 * 清除计划: asks first (showResetConfirm).
 */
class ResetClickListener implements View.OnClickListener {
    final PlanDisplayActivity activity;

    ResetClickListener(PlanDisplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showResetConfirm();
    }
}
