/*
 * Replays the owner's sound each time playback ends, until the play count reaches maxPlayCount or
 * the answer is showing.
 */
package com.drasato.recite.android.ui.views.widget;

import com.drasato.recite.audio.AudioPlayer;

class TestFallWordMediaCompletionListener implements AudioPlayer.CompletionCallback {
    final TestFallWordView owner;

    TestFallWordMediaCompletionListener(final TestFallWordView owner) {
        this.owner = owner;
    }

    @Override
    public void onCompletion(Object mediaPlayer) {
        // Counted before the check: with wrongCount starting at 0 and maxPlayCount 3, the first
        // two completions replay and the third does not.
        this.owner.wrongCount++;
        if (this.owner.wrongCount < this.owner.maxPlayCount) {
            if (!this.owner.showingAnswer) {
                this.owner.autoPlay();
            }
        }

    }
}
