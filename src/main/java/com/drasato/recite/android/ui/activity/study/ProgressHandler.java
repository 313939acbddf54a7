package com.drasato.recite.android.ui.activity.study;

import android.os.Handler;
import android.os.Message;

/**
 * Grows the plan's round progress a step every 10 ms up to the share learnt (arg1, in percent).
 */
class ProgressHandler extends Handler {
    final PlanDisplayActivity activity;

    ProgressHandler(PlanDisplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        int target = msg.arg1;
        int current = (int) activity.roundProgress.getProgress();
        if (current < target) {
            activity.roundProgress.setProgress(current + 1);
            sendMessageDelayed(obtainMessage(0, target, 0), 10);
        } else {
            activity.roundProgress.setProgress(target);
        }
    }
}
