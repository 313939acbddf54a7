/*
 * Advances the owner's progress bar on a 30 ms tick during playback. Each message adds 30 to
 * elapsedTime, sets the bar to its share of the player's duration and posts the next tick to
 * animHandler. When the tick nears the end, or the end condition on the marks holds, it resets the
 * counters and fills the bar. It then asks delayHandler for a message 80 ms later.
 */
package com.drasato.recite.android.ui.views.widget;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.drasato.recite.audio.AudioPlayer;

class TestFallWordProgressHandler extends Handler {
    final TestFallWordView owner;

    TestFallWordProgressHandler(final TestFallWordView owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        long duration = AudioPlayer.getInstance().getDuration();
        this.owner.elapsedTime = this.owner.elapsedTime + 30L;
        long progress = this.owner.elapsedTime;
        Log.e(TestFallWordView.TAG, " +++++++++++++++++++  duration = " + duration);
        Log.e(TestFallWordView.TAG, " +++++++++++++++++++  progress = " + progress);
        Log.e(TestFallWordView.TAG, " +++++++++++++++++++  progress1 = " + this.owner.endMark);
        Log.e(TestFallWordView.TAG, " +++++++++++++++++++  progress2 = " + this.owner.startMark);
        Log.e(TestFallWordView.TAG, " ----------------------------------------------- ");
        // endMark and startMark hold the two previous progress values, with -1 meaning unset; when
        // both are set and the current progress equals both, the end branch runs.
        if (this.owner.endMark != -1L && this.owner.startMark != -1L && progress == this.owner.endMark && this.owner.endMark == this.owner.startMark) {
            this.owner.endMark = -1L;
            this.owner.startMark = -1L;
            this.owner.elapsedTime = 0L;

            try {
                this.owner.progressBar.setProgress(100);
                this.owner.delayHandler.sendEmptyMessageDelayed(1, 80L);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // The marks shift along by one tick, so the next message compares against this
            // progress and the one before it.
            this.owner.startMark = this.owner.endMark;
            this.owner.endMark = progress;
            // Example: with duration 1000 and progress 450, the bar shows 45 percent; from
            // progress 880 on, within 120 of the end, the bar jumps to 100 and no further tick is
            // posted.
            if (progress < duration - 120L) {
                int percent = (int) (100L * progress / duration);
                this.owner.progressBar.setProgress(percent);
                this.owner.animHandler.sendEmptyMessageDelayed(0, 30L);
            } else {
                try {
                    this.owner.endMark = -1L;
                    this.owner.startMark = -1L;
                    this.owner.elapsedTime = 0L;
                    this.owner.progressBar.setProgress(100);
                    this.owner.delayHandler.sendEmptyMessageDelayed(1, 80L);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }
}
