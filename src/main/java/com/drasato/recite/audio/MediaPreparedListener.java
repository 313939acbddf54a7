/*
 * Forwards MediaPlayer's prepared event to AudioPlayer's PreparedCallback, with the MediaPlayer as
 * its Object argument; a null callback makes the event a no-op.
 */
package com.drasato.recite.audio;

import android.media.MediaPlayer;

class MediaPreparedListener implements MediaPlayer.OnPreparedListener {


    final AudioPlayer owner;

    final AudioPlayer.PreparedCallback listener;

    MediaPreparedListener(AudioPlayer player, AudioPlayer.PreparedCallback c) {
        this.owner=player;
        this.listener=c;
    }


    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        if(listener != null) {
            listener.onPrepared(mediaPlayer);
        }
    }
}
