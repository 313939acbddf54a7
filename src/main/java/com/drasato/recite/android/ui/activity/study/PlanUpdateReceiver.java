/*
 * Sets the static isCurrent flag to false and queues a fresh PlanLoadRunnable on the plan screen's
 * executor.
 */
package com.drasato.recite.android.ui.activity.study;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The plan changed elsewhere (MainActivity.PLAN_CHANGE_ACTION): the plan screen loads its numbers again.
 */
class PlanUpdateReceiver extends BroadcastReceiver {
    final PlanDisplayActivity activity;

    PlanUpdateReceiver(PlanDisplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The flag is static, so it is cleared even when no reload is queued below.
        PlanDisplayActivity.isCurrent = false;
        // Nothing is queued when there is no executor or when the activity is finishing.
        if (activity.executor != null && !activity.isFinishing()) {
            activity.executor.execute(new PlanLoadRunnable(activity));
        }
    }
}
