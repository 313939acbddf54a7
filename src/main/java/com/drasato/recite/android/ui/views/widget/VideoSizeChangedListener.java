/*
 * Records the player's new video size in the static VideoView fields and notifies the size-change
 * listener, even when the size is zero.
 */
package com.drasato.recite.android.ui.views.widget;

import android.media.MediaPlayer;

class VideoSizeChangedListener implements MediaPlayer.OnVideoSizeChangedListener {
    final VideoView owner;

    VideoSizeChangedListener(VideoView owner) {
        this.owner = owner;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        VideoView.videoWidth = mp.getVideoWidth();
        VideoView.videoHeight = mp.getVideoHeight();
        if (owner.sizeChangeListener != null) {
            owner.sizeChangeListener.onSizeChange();
        }
        // The surface holder is resized only when both dimensions are nonzero; a zero value leaves
        // its earlier fixed size in place.
        if (VideoView.videoWidth != 0 && VideoView.videoHeight != 0) {
            owner.getHolder().setFixedSize(VideoView.videoWidth, VideoView.videoHeight);

        }
    }
}
