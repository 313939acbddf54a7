/*
 * Reacts to a spelled answer for the owner. A correct spelling hides the again button, plays the
 * primary effect if enabled, marks the word answered and reports CORRET to the owner's answer
 * listener. A wrong one shows the again button, unchecks the answer type view and plays the
 * secondary effect if enabled. It also records an ERROR through DeckService and adds one to the
 * spelling error count.
 */
package com.drasato.recite.android.ui.views.widget;

import com.drasato.recite.model.WordStatus;
import com.drasato.recite.logic.service.DeckService;
import com.drasato.recite.dbsync.UiHelper;
import com.drasato.recite.audio.SoundEffectPlayer;

import com.drasato.recite.dbsync.StringUtils;

class TestFallWordSpellListener implements SpellView.AnswerListener {
    final boolean recordEnabled;
    final TestFallWordView owner;

    TestFallWordSpellListener(final TestFallWordView owner, final boolean recordEnabled) {
        this.owner = owner;
        this.recordEnabled = recordEnabled;
    }

    @Override
    public void onCorrect() {
        this.owner.showAgainButton(false);
        // recordEnabled gates only the sound effects, not the answer bookkeeping.
        if (this.recordEnabled) {
            SoundEffectPlayer.getInstance().playPrimary();
        }

        this.owner.answered = true;
        this.owner.answerListener.onAnswer(WordStatus.CORRET, this.owner.questionResult, this.owner);
    }

    @Override
    public void onWrong() {
        this.owner.showAgainButton(true);
        this.owner.answerTypeView.setChecked(false);
        if (this.recordEnabled) {
            SoundEffectPlayer.getInstance().playSecondary();
        }

        String result = DeckService.getInstance().handleAnswer(1, WordStatus.ERROR,
                true, this.owner.questionResult.getExamModel().getWordId(), this.owner.bookId);
        // The message from handleAnswer is shown as a toast only when it is non-empty.
        if (!StringUtils.isEmpty(result)) {
            UiHelper.showToast(result);
        }

        // Raised after handleAnswer on every wrong spelling, with no upper bound.
        this.owner.questionResult.getExamModel().setSpellErrorCount(this.owner.questionResult.getExamModel().getSpellErrorCount() + 1);
    }
}
