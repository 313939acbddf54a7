package com.drasato.recite.android.ui.views.widget;

import com.drasato.recite.audio.AudioPlayer;

/**
 * Keeps the owning button's playing animation once its sound is prepared.
 */
class SoundBtnListener implements AudioPlayer.PreparedCallback {
    final SoundBtnView owner;

    SoundBtnListener(final SoundBtnView owner) {
        this.owner = owner;
    }

    @Override
    public void onPrepared(Object mediaPlayer) {
        this.owner.showPlaying();
    }
}
