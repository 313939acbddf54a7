/*
 * Reacts to a spelling answer in the etc view. A correct answer hides the retry button, marks the
 * view answered and hands a true result to the executor. A wrong answer shows the retry button,
 * unchecks the answer type and records an error for the word.
 */
package com.drasato.recite.android.ui.views.widget;

import com.drasato.recite.model.WordStatus;
import com.drasato.recite.logic.service.DeckService;
import com.drasato.recite.audio.SoundEffectPlayer;

class SpellAnswerListener implements SpellView.AnswerListener {
    final boolean autoSpeak;
    final TestWordEtcView etcView;

    SpellAnswerListener(TestWordEtcView testWordEtcView, boolean autoSpeak) {
        this.etcView = testWordEtcView;
        this.autoSpeak = autoSpeak;
    }

    @Override
    public void onCorrect() {
        this.etcView.setAgainButtonVisible(false);
        // Sound effects play only when autoSpeak was set at construction.
        if (this.autoSpeak) {
            SoundEffectPlayer.getInstance().playPrimary();
        }
        this.etcView.answered = true;
        if (this.etcView.executor != null) {
            this.etcView.executor.execute(this.etcView.new ResultRunnable(true));
        }
    }

    @Override
    public void onWrong() {
        this.etcView.setAgainButtonVisible(true);
        this.etcView.answerTypeView.setChecked(false);
        if (this.autoSpeak) {
            SoundEffectPlayer.getInstance().playSecondary();
        }
        // Needs questionResult with both its exam and word models present; the call passes the
        // exam type, word id and vocabulary id.
        DeckService.getInstance().handleAnswer(this.etcView.questionResult.getExamModel().getType(), WordStatus.ERROR, false, this.etcView.questionResult.getExamModel().getWordId(), this.etcView.questionResult.getWordModel().getVocabularyId());
    }
}
