/*
 * When preparation finishes, this marks the owner as prepared, notifies the client and enables the
 * controller. It stores the video size in the static VideoView fields, then applies any pending
 * seek and start request.
 */
package com.drasato.recite.android.ui.views.widget;

import android.media.MediaPlayer;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    final VideoView owner;

    VideoPreparedListener(VideoView owner) {
        this.owner = owner;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        owner.isPrepared = true;
        if (owner.preparedListener != null) {
            owner.preparedListener.onPrepared(owner.mediaPlayer);
        }
        if (owner.mediaController != null) {
            owner.mediaController.setEnabled(true);
        }
        VideoView.videoWidth = mp.getVideoWidth();
        VideoView.videoHeight = mp.getVideoHeight();

        // With a known size the holder is fixed to it, but the pending seek and start are only
        // applied once the surface already has those dimensions; otherwise seekPosition and
        // startWhenPrepared stay set.
        if (VideoView.videoWidth != 0 && VideoView.videoHeight != 0) {
            owner.getHolder().setFixedSize(VideoView.videoWidth, VideoView.videoHeight);
            if (owner.surfaceWidth == VideoView.videoWidth
                    && owner.surfaceHeight == VideoView.videoHeight) {
                if (owner.seekPosition != 0) {
                    owner.mediaPlayer.seekTo(owner.seekPosition);
                    // Cleared after use so the same seek is not applied a second time.
                    owner.seekPosition = 0;
                }
                if (owner.startWhenPrepared) {
                    owner.mediaPlayer.start();
                    owner.startWhenPrepared = false;
                    if (owner.mediaController != null) {
                        owner.mediaController.show();
                    }
                } else if (!owner.isPlaying()
                        && (owner.seekPosition != 0
                        || owner.getCurrentPosition() > 0)
                        && owner.mediaController != null) {
                    // Reached when playback is paused at a nonzero position, so the controller is
                    // shown for the user to resume.
                    owner.mediaController.show(0);
                }
            }
        } else if (owner.seekPosition != 0) {
            owner.mediaPlayer.seekTo(owner.seekPosition);
            owner.seekPosition = 0;
            if (owner.startWhenPrepared) {
                owner.mediaPlayer.start();
                owner.startWhenPrepared = false;
            }
        } else if (owner.startWhenPrepared) {
            owner.mediaPlayer.start();
            owner.startWhenPrepared = false;
        }
    }
}
