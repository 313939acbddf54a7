/*
 * Animates the owner's round progress bar during voice-question playback, using its own clock
 * rather than the player position. Each message adds 30 ms to progressElapsed, compares it with
 * AudioPlayer's duration, and reposts itself 30 ms later until playback nears its end. It then
 * fills the bar, resets the shared counters on the owner, and posts to resetHandler, which clears
 * the bar 80 ms later.
 */
package com.drasato.recite.android.ui.views.widget.examtest;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.drasato.recite.audio.AudioPlayer;

class ProgressHandler extends Handler {
	final ExamTestWordView owner;

	ProgressHandler(ExamTestWordView owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		long duration = AudioPlayer.getInstance().getDuration();
		owner.progressElapsed += 30;
		long progress = owner.progressElapsed;
		Log.e(ExamTestWordView.TAG, " +++++++++++++++++++  duration = " + duration);
		Log.e(ExamTestWordView.TAG, " +++++++++++++++++++  progress = " + progress);
		Log.e(ExamTestWordView.TAG, " +++++++++++++++++++  progress1 = " + owner.lastProgress);
		Log.e(ExamTestWordView.TAG, " +++++++++++++++++++  progress2 = " + owner.prevProgress);
		Log.e(ExamTestWordView.TAG, " ----------------------------------------------- ");

		// Resets when the same progress value was seen on three ticks in a row; a value of -1
		// means no earlier value yet. The bar is then filled just as at the normal end.
		if (owner.lastProgress != -1 && owner.prevProgress != -1
				&& progress == owner.lastProgress
				&& owner.lastProgress == owner.prevProgress) {
			owner.lastProgress = -1;
			owner.prevProgress = -1;
			owner.progressElapsed = 0;
			try {
				owner.progressBar.setProgress(100);
				owner.resetHandler.sendEmptyMessageDelayed(1, 80);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
			}
		} else {
			owner.prevProgress = owner.lastProgress;
			owner.lastProgress = progress;
			// Example with a 1000 ms duration: the bar shows 3, 6, up to 87 percent, and fills at
			// 880 ms, the first tick not below 1000 - 120. A duration of 150 ms or less, including
			// 0, goes straight to the else branch, so the division never sees zero.
			if (progress < duration - 120) {
				int pro = (int) (progress * 100 / duration);
				owner.progressBar.setProgress(pro);
				owner.progressHandler.sendEmptyMessageDelayed(0, 30);
			} else {
				try {
					owner.lastProgress = -1;
					owner.prevProgress = -1;
					owner.progressElapsed = 0;
					owner.progressBar.setProgress(100);
					owner.resetHandler.sendEmptyMessageDelayed(1, 80);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
				}

			}
		}

	}
}
