/*
 * Writes each integer produced by IncreaseTextView's count-up ValueAnimator into its left TextView
 * and invalidates it, so the number visibly steps towards its target.
 */
package com.drasato.recite.android.ui.views.widget;

import android.animation.ValueAnimator;

/**
 * 文字更新监听
 *
 */
class PercentUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final IncreaseTextView owner;

    PercentUpdateListener(IncreaseTextView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        owner.mTextViewLeft.setText(String.valueOf(animation
                .getAnimatedValue()));
        owner.invalidate();
    }
}
