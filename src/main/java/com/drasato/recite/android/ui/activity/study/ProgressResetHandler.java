/*
 * Handler that resets the calendar review screen's progress bar to zero on every message, whatever
 * its what code, running on the looper of the thread that built it.
 */
package com.drasato.recite.android.ui.activity.study;

import android.os.Handler;
import android.os.Message;

/**
 * 进度重置Handler.
 */
class ProgressResetHandler extends Handler {

    final CollectCalendarReviewActivity activity;

    ProgressResetHandler(CollectCalendarReviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.progressBar.setProgress(0);
    }

}
