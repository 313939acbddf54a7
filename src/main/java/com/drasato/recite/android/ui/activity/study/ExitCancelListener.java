package com.drasato.recite.android.ui.activity.study;

import android.view.View;

/**
 * The exit question's cancel: it closes, the plan stays.
 */
class ExitCancelListener implements View.OnClickListener {
    final PlanDisplayActivity activity;

    ExitCancelListener(PlanDisplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.exitConfirmDialog.dismiss();
    }
}
