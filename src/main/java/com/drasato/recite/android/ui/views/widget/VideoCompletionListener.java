/*
 * When playback ends, hides the owning VideoView's controller if there is one. It then passes the
 * completion on to the client listener, giving it the owner's mediaPlayer.
 */
package com.drasato.recite.android.ui.views.widget;

import android.media.MediaPlayer;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final VideoView owner;

    VideoCompletionListener(VideoView owner) {
        this.owner = owner;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (owner.mediaController != null) {
            owner.mediaController.hide();
        }
        if (owner.completionListener != null) {
            owner.completionListener.onCompletion(owner.mediaPlayer);
        }
    }
}
