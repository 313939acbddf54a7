/*
 * Closes the restore question without fetching anything; the local study records stay as they are.
 */
package com.drasato.recite.android.ui.activity.study;

import android.view.View;

/**
 * The restore question's cancel: it closes.
 */
class ResumeCancelListener implements View.OnClickListener {
    final PlanDisplayActivity activity;

    ResumeCancelListener(PlanDisplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.confirmDialog.dismiss();
    }
}
