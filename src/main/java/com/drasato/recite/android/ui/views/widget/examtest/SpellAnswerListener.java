/*
 * Handles the spelling view's verdicts for its owner: a right or wrong answer plays the primary or
 * secondary sound effect only when autoPlay is set, which the owner fills from isPracticeMode.
 */
package com.drasato.recite.android.ui.views.widget.examtest;

import com.drasato.recite.android.ui.views.widget.SpellView;
import com.drasato.recite.audio.SoundEffectPlayer;

class SpellAnswerListener implements SpellView.AnswerListener {

    final ExamTestWordView owner;
    final boolean autoPlay;

    SpellAnswerListener(ExamTestWordView owner, boolean autoPlay) {
        this.owner = owner;
        this.autoPlay = autoPlay;
    }

    @Override
    public void onCorrect() {
        if (autoPlay) {
            SoundEffectPlayer.getInstance().playPrimary();
        }
    }

    @Override
    public void onWrong() {
        // A wrong spelling always unchecks the owner's current answer view, even with effects off.
        owner.answerTypeView.setChecked(false);
        if (autoPlay) {
            SoundEffectPlayer.getInstance().playSecondary();
        }
    }
}
