/*
 * Carries the values of one answer reveal through an animation. When the animation ends, it passes
 * position, showAnswer, type and the two texts to the owner's notifyAnswer, then clears the
 * animation from the target view.
 */
package com.drasato.recite.android.ui.views.widget;

import android.view.View;
import android.view.animation.Animation;

class AnswerTextAnimationListener implements Animation.AnimationListener {
    final String answerText;
    final String extraText;
    final int position;
    final boolean showAnswer;
    final View targetView;
    final int type;
    final AnswerTextView owner;

    AnswerTextAnimationListener(final AnswerTextView owner, final int position, final boolean showAnswer, final int type, final String answerText, final String extraText, final View targetView) {
        this.owner = owner;
        this.position = position;
        this.showAnswer = showAnswer;
        this.type = type;
        this.answerText = answerText;
        this.extraText = extraText;
        this.targetView = targetView;
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        // The owner is notified first and the animation removed afterwards; start and repeat
        // events do nothing.
        this.owner.notifyAnswer(this.position, this.showAnswer, this.type, this.answerText, this.extraText);
        this.targetView.clearAnimation();
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {
    }

    @Override
    public void onAnimationStart(final Animation animation) {
    }
}
