/*
 * Copies each buffering percentage the MediaPlayer reports into the owning VideoView's
 * bufferPercent field, where the view can read it.
 */
package com.drasato.recite.android.ui.views.widget;

import android.media.MediaPlayer;

class VideoViewBufferingListener implements
		MediaPlayer.OnBufferingUpdateListener {
	final VideoView videoView;

	VideoViewBufferingListener(VideoView videoView) {
		this.videoView = videoView;
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp,
			int percent) {
		videoView.bufferPercent = percent;
	}
}
