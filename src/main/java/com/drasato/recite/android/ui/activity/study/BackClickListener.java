package com.drasato.recite.android.ui.activity.study;

import android.view.View;

/**
 * The plan screen's back icon: the screen closes.
 */
class BackClickListener implements View.OnClickListener {
    final PlanDisplayActivity activity;

    BackClickListener(PlanDisplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
