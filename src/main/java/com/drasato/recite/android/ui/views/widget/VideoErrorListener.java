/*
 * Logs both error codes, hides the controller and offers the error to the client listener.
 */
package com.drasato.recite.android.ui.views.widget;

import android.media.MediaPlayer;

import com.drasato.recite.util.Logger;

class VideoErrorListener implements MediaPlayer.OnErrorListener {
    final VideoView owner;

    VideoErrorListener(VideoView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onError(MediaPlayer mp, int framework_err, int impl_err) {
        Logger.error("Error: " + framework_err + "," + impl_err);

        if (owner.mediaController != null) {
            owner.mediaController.hide();
        }

        // Whether or not the client listener handles the error, true is returned, so MediaPlayer
        // treats the error as handled and does not go on to call the completion listener.
        if (owner.errorListener != null
                && owner.errorListener.onError(owner.mediaPlayer, framework_err, impl_err)) {
            return true;
        }

        if (owner.getWindowToken() != null) {
            owner.context.getResources();
        }

        return true;
    }
}
