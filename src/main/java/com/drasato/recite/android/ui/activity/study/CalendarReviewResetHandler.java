/*
 * Handler that sets the calendar review progress bar back to zero; it receives the delayed message
 * sent after the bar has been filled to 100.
 */
package com.drasato.recite.android.ui.activity.study;

import android.os.Handler;
import android.os.Message;

class CalendarReviewResetHandler extends Handler {
    final CalendarReviewActivity activity;

    CalendarReviewResetHandler(CalendarReviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        // 设置进度为 0
        activity.progressBar.setProgress(0);
    }
}
