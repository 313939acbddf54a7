/*
 * Decides, after each local playback ends, whether to play again. While the fragment's playCount
 * is above zero it calls playLocalSound; otherwise it resets the play button and the sound
 * buttons.
 */
package com.drasato.recite.android.ui.fragment.study;

import android.view.View;

import com.drasato.recite.audio.AudioPlayer;

class SoundPlayCompletionListener implements AudioPlayer.CompletionCallback {

    final WordCardItemFragment fragment;

    SoundPlayCompletionListener(WordCardItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompletion(Object mp) {
        // A count of zero or below ends the repeats. FollowReadListener sets the count to 0 when
        // follow-read stops.
        if (fragment.playCount <= 0) {
            if (fragment.followReadView.getmSbvPlay() != null && fragment.followReadView.getmSbvPlay().getVisibility() == View.VISIBLE) {
                fragment.followReadView.getmSbvPlay().refresh();
            }
            fragment.updateSoundButtons(1);
        } else {
            fragment.playLocalSound();
        }
    }
}
