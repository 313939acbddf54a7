package com.drasato.recite.android.ui.views.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * When the swipe-away animation of an UnderView ends, tells the host through the handler it was
 * given (message 0), so the host can close.
 */
class ExitAnimatorListener extends AnimatorListenerAdapter {
    final UnderView underView;

    ExitAnimatorListener(UnderView underView) {
        this.underView = underView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (underView.handler != null) {
            underView.handler.sendEmptyMessage(0);
        }
    }
}
