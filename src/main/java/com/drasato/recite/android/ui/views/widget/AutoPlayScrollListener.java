/*
 * Scrolls the owner vertically, frame by frame, as a value animator runs.
 */
package com.drasato.recite.android.ui.views.widget;

import android.animation.ValueAnimator;

class AutoPlayScrollListener implements ValueAnimator.AnimatorUpdateListener {
    final AutoPlayView owner;

    AutoPlayScrollListener(final AutoPlayView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator animation) {
        // The animated value must be an Integer. It is negated, so a value of 40 scrolls to y =
        // -40 and moves the content down.
        final int value = ((Integer) animation.getAnimatedValue()).intValue();
        this.owner.scrollTo(0, -value);
    }
}
