/*
 * Completion callback on the shared player: each finished playback increments the owner's
 * exerciseIndex and replays the word while the exercise is not finished and the index stays below
 * exerciseType.
 */
package com.drasato.recite.android.ui.views.widget.examtest;

import com.drasato.recite.audio.AudioPlayer;

class PlayCompletionListener implements AudioPlayer.CompletionCallback {

    final ExamTestWordView owner;

    PlayCompletionListener(ExamTestWordView owner) {
        this.owner = owner;
    }

    @Override
    public void onCompletion(Object mediaPlayer) {
        owner.exerciseIndex ++;
        // Starting from index 0 with exerciseType 3, completions take the index to 1 and 2 (replay
        // each time) and then to 3 (stop), so the word plays three times.
        if (owner.exerciseIndex < owner.exerciseType && !owner.isFinished) {
            owner.playWordSound();
        }

    }

}
