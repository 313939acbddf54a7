/*
 * Hides the activity's finish score text and its supplement text when the animation this listener
 * is attached to ends. Start and repeat do nothing, so both views stay visible for the whole
 * animation.
 */
package com.drasato.recite.android.ui.activity.more;

import android.view.View;
import android.view.animation.Animation;

class ClockInAnimationListener implements Animation.AnimationListener {

    final ClockInActivity activity;

    ClockInAnimationListener(ClockInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.mTvClockInFinishScore.setVisibility(View.GONE);
        activity.mTvClockInFinishScoreSupplement.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
