/*
 * Completes the hiding of a ShrinkTextView's expand view: at animation end it clears the
 * animation, hides the expand view and shows the fold view, each only if present.
 */
package com.drasato.recite.android.ui.views.widget;

import android.view.View;
import android.view.animation.Animation;

class ShrinkOutAnimListener
        implements Animation.AnimationListener {
    final ShrinkTextView owner;
    final View animatedView;

    ShrinkOutAnimListener(ShrinkTextView owner, View view) {
        this.owner = owner;
        animatedView = view;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        // Unlike the shrink-in listener, this path sends no delayed message.
        animatedView.clearAnimation();
        if (owner.expandView
                != null) {
            owner.expandView.setVisibility(View.INVISIBLE);
        }
        if (owner.foldView
                != null) {
            owner.foldView.setVisibility(View.VISIBLE);
        }
    }

    public void onAnimationRepeat(Animation animation) {
    }
}
