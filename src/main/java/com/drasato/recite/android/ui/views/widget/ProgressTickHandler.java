/*
 * Advances the etc view's audio progress bar on a fixed 30 ms tick. Each message adds 30 ms to
 * elapsedTime and compares it with the player's duration. It then either posts the next tick, or
 * finishes by filling the bar, clearing the marks and elapsed time, and posting message 1 to
 * delayHandler after 80 ms.
 */
package com.drasato.recite.android.ui.views.widget;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.drasato.recite.audio.AudioPlayer;

class ProgressTickHandler extends Handler {
    final TestWordEtcView etcView;

    ProgressTickHandler(TestWordEtcView testWordEtcView) {
        this.etcView = testWordEtcView;
    }

    @Override
    public void handleMessage(Message msg) {
        long duration = AudioPlayer.getInstance().getDuration();
        this.etcView.elapsedTime = this.etcView.elapsedTime + 30;
        long progress = this.etcView.elapsedTime;
        Log.e(TestWordEtcView.logTag, " +++++++++++++++++++  duration = " + duration);
        Log.e(TestWordEtcView.logTag, " +++++++++++++++++++  progress = " + progress);
        Log.e(TestWordEtcView.logTag, " +++++++++++++++++++  progress1 = " + this.etcView.endMark);
        Log.e(TestWordEtcView.logTag, " +++++++++++++++++++  progress2 = " + this.etcView.startMark);
        Log.e(TestWordEtcView.logTag, " ----------------------------------------------- ");
        // The reset path below runs only when both marks are set and both equal the current
        // progress; a -1 mark or any differing value continues the tick.
        if (this.etcView.endMark == -1 || this.etcView.startMark == -1 || progress != this.etcView.endMark || this.etcView.endMark != this.etcView.startMark) {
            // Shift the samples: startMark keeps the older value, endMark the newer.
            this.etcView.startMark = this.etcView.endMark;
            this.etcView.endMark = progress;

            // Ticks stop 120 ms before the end: with a duration of 3000, a progress of 2850
            // reports 95 and 2880 finishes. A duration of zero or below fails this check for any
            // positive progress, so the division is skipped.
            if (progress < duration - 120) {
                this.etcView.progressBar.setProgress((int) ((100 * progress) / duration));
                this.etcView.uiHandler.sendEmptyMessageDelayed(0, 30);
            } else {
                try {
                    this.etcView.endMark = -1;
                    this.etcView.startMark = -1;
                    this.etcView.elapsedTime = 0;
                    this.etcView.progressBar.setProgress(100);
                    this.etcView.delayHandler.sendEmptyMessageDelayed(1, 80);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            this.etcView.endMark = -1;
            this.etcView.startMark = -1;
            this.etcView.elapsedTime = 0;
            try {
                this.etcView.progressBar.setProgress(100);
                this.etcView.delayHandler.sendEmptyMessageDelayed(1, 80);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }
}
