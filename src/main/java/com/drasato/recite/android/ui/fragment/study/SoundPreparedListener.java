package com.drasato.recite.android.ui.fragment.study;

import com.drasato.recite.audio.AudioPlayer;

/**
 * Once the word's sound is prepared, both sound buttons of the card show the playing state.
 */
class SoundPreparedListener implements AudioPlayer.PreparedCallback {

    final WordCardItemFragment fragment;

    SoundPreparedListener(WordCardItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPrepared(Object mediaPlayer) {
        fragment.updateSoundButtons(2);
    }
}
