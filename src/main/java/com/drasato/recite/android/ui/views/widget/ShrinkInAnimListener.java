/*
 * Completes the showing of a ShrinkTextView's expand view: at animation end it swaps the fold view
 * out for a focusable expand view, then queues a message to the owner's handler.
 */
package com.drasato.recite.android.ui.views.widget;

import android.view.View;
import android.view.animation.Animation;

class ShrinkInAnimListener
        implements Animation.AnimationListener {
    final ShrinkTextView owner;
    final View animatedView;

    ShrinkInAnimListener(ShrinkTextView owner, View view) {
        this.owner = owner;
        animatedView = view;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        animatedView.clearAnimation();
        if (owner.foldView
                != null) {
            owner.foldView.setVisibility(View.INVISIBLE);
        }
        if (owner.expandView
                != null) {
            owner.expandView.setVisibility(View.VISIBLE);
            owner.expandView.setFocusable(true);
        }
        // After 5000 ms ShrinkTextHandler either replays the expand animation, if the owner is
        // still expanded, or switches back to the fold view.
        owner.handler.sendEmptyMessageDelayed(0, 5000L);
    }

    public void onAnimationRepeat(Animation animation) {
    }
}
