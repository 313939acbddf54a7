/*
 * Spelling answer listener for calendar review. A correct answer shows the confirm button and
 * hides the answer view. A wrong one unchecks the spell view, reverses those visibilities and
 * toasts the current result. Each case plays its sound effect only when autoPlay is set.
 */
package com.drasato.recite.android.ui.activity.study;

import android.view.View;

import com.drasato.recite.android.ui.views.widget.SpellView;
import com.drasato.recite.audio.SoundEffectPlayer;

class CalendarReviewSpellListener implements
        SpellView.AnswerListener {
    final CalendarReviewActivity activity;
    final boolean autoPlay;
    final SpellView spellView;

    CalendarReviewSpellListener(CalendarReviewActivity activity,
                                       boolean autoPlay, SpellView spellView) {
        this.activity = activity;
        this.autoPlay = autoPlay;
        this.spellView = spellView;
    }

    // 回答正确
    @Override
    public void onCorrect() {
        activity.confirmButton.setVisibility(View.VISIBLE);
        activity.answerView.setVisibility(View.GONE);
        if (autoPlay) {
            SoundEffectPlayer.getInstance().playPrimary();
        }
    }

    // 回答错误
    @Override
    public void onWrong() {
        spellView.setChecked(false);
        activity.confirmButton.setVisibility(View.GONE);
        activity.answerView.setVisibility(View.VISIBLE);
        if (autoPlay) {
            SoundEffectPlayer.getInstance().playSecondary();
        }
        // Feedback uses the result the review handler stored when the question was shown.
        activity.toast(activity.currentResult);
    }
}
