/*
 * Forwards an ijk player error to the ErrorCallback when one is set and ignores its result. It
 * then reports both codes through AudioPlayer as a mediaPlayerError event and returns false.
 */
package com.drasato.recite.audio;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class IjkErrorListener implements IMediaPlayer.OnErrorListener {


    final AudioPlayer owner;

    final AudioPlayer.ErrorCallback listener;

    IjkErrorListener(AudioPlayer player, AudioPlayer.ErrorCallback c) {
        this.owner=player;
        this.listener=c;
    }

    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int errorCode, int extraCode) {
        if(listener != null){
            listener.onError(iMediaPlayer, errorCode, extraCode);
        }
        owner.reportMediaError(" OnErrorListener errorCode :" + errorCode, " OnErrorListener extraCode :" + extraCode);
        return false;
    }
}
