/*
 * Animation listener that resets the owning button's image scale to 1 when its bounce ends.
 */
package com.drasato.recite.android.ui.views.widget.animview;

import android.view.animation.Animation;

/**
 * Resets the image scale when the animation ends
 */
class ScaleResetListener implements Animation.AnimationListener {

    /**
     * Reads the button's package-private imageView field, so this class must stay in the same
     * package.
     */
    final AnimButtonView owner;

    ScaleResetListener(AnimButtonView animButtonView) {
        owner = animButtonView;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.imageView.setScaleX(1.0f);
        owner.imageView.setScaleY(1.0f);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}
