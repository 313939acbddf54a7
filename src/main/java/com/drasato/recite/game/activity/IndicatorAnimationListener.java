/*
 * Each animation end hides the loading view and turns the dot at the activity's shared
 * indicatorIndex yellow, then advances that index; start and repeat events do nothing.
 */
package com.drasato.recite.game.activity;

import android.view.View;
import android.view.animation.Animation;

import com.drasato.recite.R;

class IndicatorAnimationListener implements Animation.AnimationListener {

    final GameMainActivity activity;

    IndicatorAnimationListener(GameMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Before the activity has built its dots, nothing happens, not even hiding the loading
        // view.
        if (activity.indicators == null) {
            return;
        }
        activity.loadingView.setVisibility(View.GONE);
        if (activity.indicatorIndex < activity.indicators.length) {
            activity.indicators[activity.indicatorIndex].setBackgroundResource(R.drawable.game_yellow_dot);
            activity.indicatorIndex++;
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

}
