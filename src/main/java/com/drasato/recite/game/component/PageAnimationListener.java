package com.drasato.recite.game.component;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

/**
 * Ends a page turn of OverlayPager: a page turned back is hidden, and turning is allowed again.
 */
class PageAnimationListener implements AnimationListener {
    final OverlayPager pager;

    PageAnimationListener(OverlayPager pager) {
        this.pager = pager;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (pager.scrollDir == 2 && pager.currentView != null) {
            pager.currentView.setVisibility(View.INVISIBLE);
        }
        pager.animFinished = true;
    }
}
