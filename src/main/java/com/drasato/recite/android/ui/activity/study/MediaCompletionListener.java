/*
 * Counts playback completions and replays the audio while fewer than two have occurred and a
 * question result exists. Starting from playCount 0, the audio plays twice.
 */
package com.drasato.recite.android.ui.activity.study;

import com.drasato.recite.audio.AudioPlayer;

/**
 * @描述: 媒体播放回调
 */

class MediaCompletionListener implements AudioPlayer.CompletionCallback {
	final CollectCalendarReviewActivity activity;

	MediaCompletionListener(CollectCalendarReviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCompletion(Object object) {
		//play 2 times
		activity.playCount++;
		if (activity.questionResult == null || activity.playCount >= 2) {
			return;
		}
		activity.replayAudio();
	}
}
