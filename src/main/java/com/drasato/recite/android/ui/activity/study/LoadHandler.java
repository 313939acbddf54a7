/*
 * Runs on the looper of the thread that created it and fills the plan screen's text views from the
 * message's two arguments and the fields the loader set. It then works out a completion percent
 * and passes it on to progressHandler.
 */
package com.drasato.recite.android.ui.activity.study;

import android.os.Handler;
import android.os.Message;

import com.drasato.recite.utils.helper.TimeFormatUtils;

/**
 * Shows the plan PlanLoadRunnable read (arg1: words in the plan, arg2: new words a day); the round
 * progress grows to the share learnt through ProgressHandler.
 */
class LoadHandler extends Handler {
    final PlanDisplayActivity activity;

    LoadHandler(PlanDisplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages that arrive after the activity starts finishing are dropped, so no views are
        // touched on a closing screen.
        if (activity.isFinishing()) {
            return;
        }
        int total = msg.arg1;
        int goal = msg.arg2;
        activity.titleText.setText(activity.planName);
        activity.wordCountText.setText(String.valueOf(total));
        activity.goalText.setText(String.valueOf(goal));
        // The study time is taken from the daily goal and from the review count that
        // TimeFormatUtils derives from that same goal.
        activity.timeText.setText(String.valueOf(TimeFormatUtils.getStudyTime(goal, TimeFormatUtils.getReviewWordCount(goal))));
        activity.finishedText.setText(String.valueOf(activity.completedCount));
        activity.remainText.setText(String.valueOf(activity.pendingCount));
        activity.dayText.setText(String.valueOf(activity.planDay));
        // Integer division truncates: 37 learnt of 120 gives 3700 / 120 = 30%. An empty plan shows
        // 0% instead of dividing by zero.
        int percent = total == 0 ? 0 : activity.completedCount * 100 / total;
        activity.progressText.setText(percent + "%");
        // Removing pending what-0 messages first leaves only the newest percent queued when loads
        // come quickly.
        activity.progressHandler.removeMessages(0);
        activity.progressHandler.sendMessage(activity.progressHandler.obtainMessage(0, percent, 0));
    }
}
