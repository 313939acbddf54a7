/*
 * Counts finished playbacks and replays while the count stays below exerciseType and no repeat
 * screen is showing; with exerciseType 3, the first and second completions replay and the third
 * stops.
 */
package com.drasato.recite.android.ui.views.widget;

import com.drasato.recite.audio.AudioPlayer;

class PlaybackCompleteCallback implements AudioPlayer.CompletionCallback {

    final TestWordEtcView etcView;

    PlaybackCompleteCallback(TestWordEtcView testWordEtcView) {
        this.etcView = testWordEtcView;
    }

    @Override
    public void onCompletion(Object mediaPlayer) {
        this.etcView.wrongCount++;
        if (this.etcView.wrongCount < this.etcView.exerciseType
            && !this.etcView.isShowingAgain) {
            this.etcView.autoPlayIfNeeded();
        }
    }
}
