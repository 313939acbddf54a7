package com.drasato.recite.android.ui.views.widget;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.drasato.recite.audio.AudioPlayer;

/**
 * Advances a simulated playback clock by 30 ms per tick and maps it onto the progress bar.
 */
class TestFallWordProgressHandler extends Handler {
    final TestFallWordView owner;

    TestFallWordProgressHandler(final TestFallWordView owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        long duration = AudioPlayer.getInstance().getDuration();
        this.owner.startTime2 = this.owner.startTime2 + 30L;
        long progress = this.owner.startTime2;
        Log.e(TestFallWordView.TAG, " +++++++++++++++++++  duration = " + duration);
        Log.e(TestFallWordView.TAG, " +++++++++++++++++++  progress = " + progress);
        Log.e(TestFallWordView.TAG, " +++++++++++++++++++  progress1 = " + this.owner.lastTapTime);
        Log.e(TestFallWordView.TAG, " +++++++++++++++++++  progress2 = " + this.owner.lastStopTime);
        Log.e(TestFallWordView.TAG, " ----------------------------------------------- ");
        // Stops when the current progress equals both previously recorded values. It resets the
        // sentinels to -1 and the clock to 0 for the next run.
        if (this.owner.lastTapTime != -1L && this.owner.lastStopTime != -1L && progress == this.owner.lastTapTime && this.owner.lastTapTime == this.owner.lastStopTime) {
            this.owner.lastTapTime = -1L;
            this.owner.lastStopTime = -1L;
            this.owner.startTime2 = 0L;

            try {
                this.owner.progressBar.setProgress(100);
                // The owner's other handler, sent 80 ms later, sets the bar back to 0.
                this.owner.delayHandler.sendEmptyMessageDelayed(1, 80L);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            this.owner.lastStopTime = this.owner.lastTapTime;
            this.owner.lastTapTime = progress;
            // Finishes 120 ms before the end. Division happens only while progress < duration -
            // 120, so a zero duration never divides. Example: 1500 of 3000 ms gives 50.
            if (progress < duration - 120L) {
                int percent = (int) (100L * progress / duration);
                this.owner.progressBar.setProgress(percent);
                this.owner.animHandler.sendEmptyMessageDelayed(0, 30L);
            } else {
                try {
                    this.owner.lastTapTime = -1L;
                    this.owner.lastStopTime = -1L;
                    this.owner.startTime2 = 0L;
                    this.owner.progressBar.setProgress(100);
                    this.owner.delayHandler.sendEmptyMessageDelayed(1, 80L);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }
}
