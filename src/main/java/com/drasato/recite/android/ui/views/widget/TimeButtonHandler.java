/*
 * Each message is one countdown tick: shows startTime divided by 1000 followed by textAfter,
 * subtracts 1000 from startTime, and cancels the timer once startTime drops below zero.
 */
package com.drasato.recite.android.ui.views.widget;

import android.os.Handler;
import android.os.Message;

class TimeButtonHandler extends Handler {
    final TimeButton timeButton;

    TimeButtonHandler(TimeButton timeButton) {
        this.timeButton = timeButton;
    }

    @Override
    public void handleMessage(Message msg) {
        timeButton.setText(timeButton.startTime / 1000 + timeButton.textAfter);
        timeButton.startTime = timeButton.startTime - 1000;
        if (timeButton.startTime<0){
            timeButton.cancelTimer();
        }
    }
}
