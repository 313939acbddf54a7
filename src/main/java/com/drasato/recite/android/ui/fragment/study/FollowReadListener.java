/*
 * Keeps the word card's sound buttons in step with follow-read playback by calling
 * updateSoundButtons(1) on both start and stop.
 */
package com.drasato.recite.android.ui.fragment.study;

import com.drasato.recite.android.ui.views.widget.FollowReadView;

class FollowReadListener implements FollowReadView.OnPlayWordListener {

    final WordCardItemFragment fragment;

    FollowReadListener(WordCardItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPlayWordStart() {
        fragment.updateSoundButtons(1);
    }

    @Override
    public void onPlayWordStop() {
        // Stop also clears playCount. As a result, SoundPlayCompletionListener takes its no-replay
        // branch on the next completion.
        fragment.playCount=0;
        fragment.updateSoundButtons(1);
    }
}
