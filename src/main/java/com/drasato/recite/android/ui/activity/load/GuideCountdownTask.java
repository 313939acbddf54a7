/*
 * Each timer tick lowers the guide's countdown by one. It sends message 1 to the countdown handler
 * once the count reaches 0, and 0 otherwise.
 */
package com.drasato.recite.android.ui.activity.load;

import java.util.TimerTask;

class GuideCountdownTask extends TimerTask {
    final GuideActivity activity;

    GuideCountdownTask(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.countdown--;
        activity.countdownHandler.sendEmptyMessage(activity.countdown == 0 ? 1 : 0);
    }
}
