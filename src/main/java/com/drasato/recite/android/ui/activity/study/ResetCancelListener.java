package com.drasato.recite.android.ui.activity.study;

import android.view.View;

/**
 * The reset question's cancel: it closes, the plan stays.
 */
class ResetCancelListener implements View.OnClickListener {
    final PlanDisplayActivity activity;

    ResetCancelListener(PlanDisplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.resetConfirmDialog.dismiss();
    }
}
