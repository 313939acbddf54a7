package com.drasato.recite.android.ui.views.widget;

import com.drasato.recite.audio.AudioPlayer;

/**
 * Refreshes the owning button each time its start callback fires.
 */
class SoundBtnListener implements AudioPlayer.PreparedCallback {
    final SoundBtnView owner;

    SoundBtnListener(final SoundBtnView owner) {
        this.owner = owner;
    }

    @Override
    public void onPrepared(Object mediaPlayer) {
        this.owner.refresh();
    }
}
