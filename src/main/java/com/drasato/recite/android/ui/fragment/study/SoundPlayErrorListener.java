/*
 * On a playback error, it refreshes the follow-read play button when that button is shown and
 * updates the sound buttons. This is the same reset the completion listener performs.
 */
package com.drasato.recite.android.ui.fragment.study;

import android.view.View;

import com.drasato.recite.audio.AudioPlayer;

class SoundPlayErrorListener implements AudioPlayer.ErrorCallback {

    final WordCardItemFragment fragment;

    SoundPlayErrorListener(WordCardItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onError(Object mp, int what, int extra) {
        if (fragment.followReadView.getmSbvPlay() != null && fragment.followReadView.getmSbvPlay().getVisibility() == View.VISIBLE) {
            fragment.followReadView.getmSbvPlay().refresh();
        }
        fragment.updateSoundButtons(1);
        // The what and extra codes are not inspected; every error gets the same reset and a false
        // result.
        return false;
    }
}
