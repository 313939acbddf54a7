/*
 * Player error callback that writes both error codes to one log line and returns false, which
 * reports the error as not handled.
 */
package com.drasato.recite.android.service;

import com.drasato.recite.util.Logger;

import com.drasato.recite.audio.AudioPlayer;

//播放错误回调
class PlayerErrorListener implements AudioPlayer.ErrorCallback {
    final ListenStudyService service;

    PlayerErrorListener(ListenStudyService service) {
        this.service = service;
    }

    @Override
    public boolean onError(Object object, int what, int extra) {
        Logger.error("mediaplayer onError: what=" + what + ";extra=" + extra);
        boolean handle = false;
        return handle;
    }

}
