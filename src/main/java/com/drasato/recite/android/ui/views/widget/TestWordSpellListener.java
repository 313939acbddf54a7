/*
 * Applies a SpellView answer to the TestWordView. A correct answer shows the result, hides the
 * show-answer button and queues a ResultRunnable. A wrong one unchecks the answer type, shows the
 * show-answer button and records an ERROR status for the word through DeckService. playAudio
 * chooses whether the sound effects play.
 */
package com.drasato.recite.android.ui.views.widget;

import android.view.View;

import com.drasato.recite.model.WordStatus;
import com.drasato.recite.logic.service.DeckService;
import com.drasato.recite.audio.SoundEffectPlayer;

class TestWordSpellListener implements SpellView.AnswerListener {

    final TestWordView view;
    final boolean playAudio;

    TestWordSpellListener(TestWordView view, boolean playAudio) {
        this.view = view;
        this.playAudio = playAudio;
    }

    @Override
    public void onCorrect() {
        this.view.resultLayout.setVisibility(View.VISIBLE);
        this.view.showAnswerBtn.setVisibility(View.GONE);
        if (playAudio) {
            SoundEffectPlayer.getInstance().playPrimary();
        }
        this.view.answeredRight = true;
        // Without an executor, no ResultRunnable is queued from here.
        if (this.view.executor != null) {
            this.view.executor.execute(this.view.new ResultRunnable(
                    false, this.view.bookId3));
        }
    }

    @Override
    public void onWrong() {
        // Unchecking marks the answer type as not answered, since AnswerTypeBaseView.isAnswered
        // returns checked.
        this.view.answerTypeView.setChecked(false);
        this.view.resultLayout.setVisibility(View.GONE);
        this.view.showAnswerBtn.setVisibility(View.VISIBLE);
        if (playAudio) {
            SoundEffectPlayer.getInstance().playSecondary();
        }
        DeckService.getInstance()
                .handleAnswer(this.view.questionResult.getExamModel().getType(),
                        WordStatus.ERROR,
                        false,
                        this.view.questionResult.getExamModel()
                                .getWordId(), this.view.bookId3);
    }
}
