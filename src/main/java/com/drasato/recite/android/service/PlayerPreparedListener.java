/*
 * Once the player is prepared, the service applies its playback speed first and then the shared
 * player instance starts, so playback begins at the set speed.
 */
package com.drasato.recite.android.service;

import com.drasato.recite.audio.AudioPlayer;

//播放准备完成回调
class PlayerPreparedListener implements AudioPlayer.PreparedCallback {
    final ListenStudyService service;

    PlayerPreparedListener(ListenStudyService service) {
        this.service = service;
    }

    @Override
    public void onPrepared(Object mediaPlayer) {
        service.updateSpeed();
        AudioPlayer.getInstance().start();
    }
}
