/*
 * Forwards a MediaPlayer error to the ErrorCallback if one is set, then reports both codes as a
 * mediaPlayerError event. Returning false marks the error unhandled, so MediaPlayer then calls its
 * completion listener.
 */
package com.drasato.recite.audio;

import android.media.MediaPlayer;

class MediaErrorListener implements MediaPlayer.OnErrorListener {


    final AudioPlayer owner;

    final AudioPlayer.ErrorCallback listener;

    MediaErrorListener(AudioPlayer player, AudioPlayer.ErrorCallback c) {
        this.owner=player;
        this.listener=c;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int errorCode, int extraCode) {
        if(listener != null){
            listener.onError(mediaPlayer, errorCode, extraCode);
        }
        owner.reportMediaError(" OnErrorListener errorCode :" + errorCode, " OnErrorListener extraCode :" + extraCode);
        return false;
    }
}
