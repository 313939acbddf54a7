package com.drasato.recite.audio;

import android.media.MediaPlayer;

/**
 * Passes AudioPlayer's completion and error events to plain MediaPlayer listeners. With the Ijk
 * backend there is no MediaPlayer, so the listeners receive null as the player.
 */
class MediaListenerCallback implements AudioPlayer.CompletionCallback, AudioPlayer.ErrorCallback {

    final MediaPlayer.OnCompletionListener completionListener;

    final MediaPlayer.OnErrorListener errorListener;

    MediaListenerCallback(MediaPlayer.OnCompletionListener completionListener, MediaPlayer.OnErrorListener errorListener) {
        this.completionListener = completionListener;
        this.errorListener = errorListener;
    }

    private static MediaPlayer asMediaPlayer(Object player) {
        return player instanceof MediaPlayer ? (MediaPlayer) player : null;
    }

    @Override
    public void onCompletion(Object mediaPlayer) {
        if (completionListener != null) {
            completionListener.onCompletion(asMediaPlayer(mediaPlayer));
        }
    }

    @Override
    public boolean onError(Object mediaPlayer, int errorCode, int extraCode) {
        if (errorListener != null) {
            return errorListener.onError(asMediaPlayer(mediaPlayer), errorCode, extraCode);
        }
        return false;
    }
}
