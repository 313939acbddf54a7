/*
 * Forwards the ijk prepared event to AudioPlayer's PreparedCallback, with the IMediaPlayer as its
 * Object argument; a null callback makes the event a no-op.
 */
package com.drasato.recite.audio;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class IjkPreparedListener implements IMediaPlayer.OnPreparedListener {


    final AudioPlayer owner;

    final AudioPlayer.PreparedCallback listener;

    IjkPreparedListener(AudioPlayer player, AudioPlayer.PreparedCallback c) {
        this.owner=player;
        this.listener=c;
    }


    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        if(listener != null) {
            listener.onPrepared(iMediaPlayer);
        }
    }
}
