/*
 * Adapts an ijk completion event to AudioPlayer's CompletionCallback, passing the IMediaPlayer
 * through as the Object argument; when no callback was given, the event does nothing.
 */
package com.drasato.recite.audio;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class IjkCompletionListener implements IMediaPlayer.OnCompletionListener {


    final AudioPlayer owner;

    final AudioPlayer.CompletionCallback listener;

    IjkCompletionListener(AudioPlayer player, AudioPlayer.CompletionCallback c) {
        this.owner=player;
        this.listener=c;
    }


    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        if(listener != null) {
            listener.onCompletion(iMediaPlayer);
        }

    }
}
