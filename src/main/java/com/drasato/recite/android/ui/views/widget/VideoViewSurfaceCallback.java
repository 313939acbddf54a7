/*
 * Ties a VideoView's MediaPlayer to the surface lifecycle. Creation stores the holder and opens
 * the video. A change records the surface size and starts playback once the player is prepared and
 * the size equals VideoView's static video dimensions. Destruction hides the controller and
 * releases the player.
 */
package com.drasato.recite.android.ui.views.widget;

import android.view.SurfaceHolder;

class VideoViewSurfaceCallback implements SurfaceHolder.Callback {

	final VideoView videoView;

	VideoViewSurfaceCallback(VideoView videoView) {
		this.videoView = videoView;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		videoView.surfaceWidth = width;
		videoView.surfaceHeight = height;
		boolean sizeMatches = VideoView.videoWidth == width && VideoView.videoHeight == height;
		
		if (videoView.mediaPlayer != null && videoView.isPrepared && sizeMatches) {
			// 0 means no seek is pending; the position is cleared after use so later size changes
			// do not seek again.
			if (videoView.seekPosition != 0){
				videoView.mediaPlayer.seekTo(videoView.seekPosition);
				videoView.seekPosition = 0;
			}
			
			videoView.mediaPlayer.start();
			if (videoView.mediaController != null){
				videoView.mediaController.show();
			}
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		videoView.surfaceHolder = holder;
		videoView.openVideo();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		videoView.surfaceHolder = null;
		
		if (videoView.mediaController != null){
			videoView.mediaController.hide();
		}
		
		if (videoView.mediaPlayer != null) {
			// The field is nulled afterwards so the checks here and in surfaceChanged treat the
			// player as gone.
			videoView.mediaPlayer.reset();
			videoView.mediaPlayer.release();
			videoView.mediaPlayer = null;
		}
	}
}
