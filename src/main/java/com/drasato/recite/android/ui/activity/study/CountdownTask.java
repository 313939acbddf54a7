/*
 * Timer task that counts down the word card screen's countdownTicks. Once the count is low, it
 * stops the timer and triggers a study record upload.
 */
package com.drasato.recite.android.ui.activity.study;

import com.drasato.recite.review.StudyRecordSync;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
    final WordCardListActivity activity;

    CountdownTask(WordCardListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        // With ticks at 3 nothing happens. The run at 2 cancels the timer and uploads, and the
        // decrement still leaves 1.
        if(this.activity.countdownTicks<=2){
            if (this.activity.countdownTimer != null) {
                this.activity.countdownTimer.cancel();
            }

            StudyRecordSync.getInstance().uploadOrQueue(true);

        }

        this.activity.countdownTicks = this.activity.countdownTicks - 1;
    }
}
