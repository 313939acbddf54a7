/*
 * When the owning spell view's animation ends, disables the view and then reports a wrong answer
 * to its listener.
 */
package com.drasato.recite.android.ui.views.widget;

import android.view.animation.Animation;

class SpellViewAnimationListener implements Animation.AnimationListener {
    final SpellView owner;

    SpellViewAnimationListener(final SpellView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.owner.enabled = false;
        // The owner's listener must be set by now; a null one throws here.
        this.owner.listener.onWrong();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
