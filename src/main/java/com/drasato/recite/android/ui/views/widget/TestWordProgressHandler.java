package com.drasato.recite.android.ui.views.widget;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.drasato.recite.audio.AudioPlayer;

/**
 * Advances the word view's audio progress bar on a fixed 30 ms tick. Each message adds 30 ms to
 * elapsedTime and checks it against the player's duration. It then either posts the next tick to
 * animHandler, or finishes by filling the bar, clearing the marks and elapsed time, and posting
 * message 1 to timerHandler after 80 ms.
 */
class TestWordProgressHandler extends Handler {
    final TestWordView wordView;

    TestWordProgressHandler(TestWordView testWordView) {
        this.wordView = testWordView;
    }

    @Override
    public void handleMessage(Message msg) {
        long duration = AudioPlayer.getInstance().getDuration();
        this.wordView.elapsedTime = this.wordView.elapsedTime + 30;
        long progress = this.wordView.elapsedTime;
        Log.e(TestWordView.TAG, " +++++++++++++++++++  duration = " + duration);
        Log.e(TestWordView.TAG, " +++++++++++++++++++  progress = " + progress);
        Log.e(TestWordView.TAG, " +++++++++++++++++++  progress1 = " + this.wordView.endMark);
        Log.e(TestWordView.TAG, " +++++++++++++++++++  progress2 = " + this.wordView.startMark);
        Log.e(TestWordView.TAG, " ----------------------------------------------- ");
        // The reset path below runs only when both marks are set and match the current progress;
        // any -1 mark or differing value keeps ticking.
        if (this.wordView.endMark == -1 || this.wordView.startMark == -1 || progress != this.wordView.endMark || this.wordView.endMark != this.wordView.startMark) {
            // Shift the samples: startMark keeps the older value, endMark the newer.
            this.wordView.startMark = this.wordView.endMark;
            this.wordView.endMark = progress;

            // Ticks end 120 ms short of the duration: with a duration of 2000, a progress of 1860
            // reports 93 and 1890 finishes. A zero or negative duration always fails this check
            // for positive progress, so it never divides.
            if (progress < duration - 120) {
                this.wordView.progressBar.setProgress((int) ((100 * progress) / duration));
                this.wordView.animHandler.sendEmptyMessageDelayed(0, 30);
            } else {
                try {
                    this.wordView.endMark = -1;
                    this.wordView.startMark = -1;
                    this.wordView.elapsedTime = 0;
                    this.wordView.progressBar.setProgress(100);
                    this.wordView.timerHandler.sendEmptyMessageDelayed(1, 80);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            this.wordView.endMark = -1;
            this.wordView.startMark = -1;
            this.wordView.elapsedTime = 0;
            try {
                this.wordView.progressBar.setProgress(100);
                this.wordView.timerHandler.sendEmptyMessageDelayed(1, 80);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }
}
