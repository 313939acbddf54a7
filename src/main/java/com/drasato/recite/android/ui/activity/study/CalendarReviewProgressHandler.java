/*
 * Polls the audio progress bar in 30 ms ticks. Each message adds 30 ms to the activity's elapsed
 * time and compares it with the player's duration and the last two recorded progress values. It
 * then either schedules another tick on the activity's progress handler or finishes. Finishing
 * resets the tracking fields to -1 and 0, fills the bar to 100 and has the reset handler clear it
 * 80 ms later.
 */
package com.drasato.recite.android.ui.activity.study;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.drasato.recite.audio.AudioPlayer;

class CalendarReviewProgressHandler extends Handler {
    final CalendarReviewActivity activity;

    CalendarReviewProgressHandler(CalendarReviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        long duration = AudioPlayer.getInstance().getDuration();
        activity.elapsedTime = activity.elapsedTime + 30L;
        long progress = activity.elapsedTime;

        Log.e("CalendarReviewActivity", " +++++++++++++++++++  duration = " + duration);
        Log.e("CalendarReviewActivity", " +++++++++++++++++++  progress = " + progress);
        Log.e("CalendarReviewActivity", " +++++++++++++++++++  progress1 = " + activity.currentProgress);
        Log.e("CalendarReviewActivity", " +++++++++++++++++++  progress2 = " + activity.previousProgress);
        Log.e("CalendarReviewActivity", " ----------------------------------------------- " );

        // Finishes when both recorded values are set and equal to the new elapsed value, meaning
        // progress has stalled, or when elapsed time has passed the duration.
        if (((activity.currentProgress != -1 && activity.previousProgress != -1 && progress == activity.currentProgress) && activity.currentProgress == activity.previousProgress) || (activity.elapsedTime > duration)) {

            // 初始化值
            activity.currentProgress = -1;
            activity.previousProgress = -1;
            activity.elapsedTime = 0;

            // 容错处理
            try {
                // 设置进度条
                activity.progressBar.setProgress(100);

                // The 80 ms delay keeps the full bar visible briefly before the reset handler sets
                // it back to 0.
                activity.resetHandler.sendEmptyMessageDelayed(1, 80);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Shifts the history so the next tick can compare against the two previous values.
            activity.previousProgress = activity.currentProgress;
            activity.currentProgress = progress;

            // Stops ticking about 120 ms before the end; e.g. with a 1000 ms clip, 870 ms shows 87
            // and schedules another tick, while 900 ms completes.
            if (progress < duration - 120 ) {

                // 设置进度条
                int pro = (int) (progress * 100 / duration);
                activity.progressBar.setProgress(pro);

                // 继续
                activity.progressHandler.sendEmptyMessageDelayed(0, 30L);

            } else {

                // 容错处理
                try {

                    // 初始化值
                    activity.currentProgress = -1;
                    activity.previousProgress = -1;
                    activity.elapsedTime = 0;

                    // 设置进度条
                    activity.progressBar.setProgress(100);

                    activity.resetHandler.sendEmptyMessageDelayed(1, 80);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }

    }
}
