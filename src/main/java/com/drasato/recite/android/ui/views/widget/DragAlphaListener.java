/*
 * Animator update callback that fades the under view's background as moveView slides right across
 * the screen.
 */
package com.drasato.recite.android.ui.views.widget;

import android.animation.ValueAnimator;

class DragAlphaListener implements ValueAnimator.AnimatorUpdateListener {
    final UnderView underView;

    DragAlphaListener(UnderView underView) {
        this.underView = underView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (underView.getBackground() != null) {
            // Alpha is the uncovered share of screen width; for example, a width of 1080 and a
            // translation of 540 give (1080 - 540) / 1080 = 0.5, so alpha is 127.
            underView.getBackground().setAlpha((int) (255 * ((underView.screenWidth - underView.moveView
                    .getTranslationX()) / underView.screenWidth)));
        }
    }
}
