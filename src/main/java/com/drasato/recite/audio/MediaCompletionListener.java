/*
 * Forwards MediaPlayer's completion event to AudioPlayer's CompletionCallback, with the
 * MediaPlayer as its Object argument; a null callback makes the event a no-op.
 */
package com.drasato.recite.audio;

import android.media.MediaPlayer;

class MediaCompletionListener implements MediaPlayer.OnCompletionListener {


    final AudioPlayer owner;

    final AudioPlayer.CompletionCallback listener;

    MediaCompletionListener(AudioPlayer player, AudioPlayer.CompletionCallback c) {
        this.owner=player;
        this.listener=c;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if(listener != null){
            listener.onCompletion(mediaPlayer);
        }
    }
}
