package com.drasato.recite.android.ui.views.widget;

import android.view.View;
import android.view.animation.Animation;

/**
 * Carries the tapped view and its correctness until the animation finishes.
 */
class AnswerTrueOrFalseAnimationListener implements Animation.AnimationListener {
    final boolean isCorrect;
    final AnswerTrueOrFalseView owner;
    final View view;

    AnswerTrueOrFalseAnimationListener(final AnswerTrueOrFalseView owner, final View view, final boolean isCorrect) {
        this.owner = owner;
        this.view = view;
        this.isCorrect = isCorrect;
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        // The animation is cleared before the result background is set, so it shows on a view
        // without the animation.
        this.view.clearAnimation();
        this.owner.showResultBackground(this.view, this.isCorrect);
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {
    }

    @Override
    public void onAnimationStart(final Animation animation) {
    }
}
