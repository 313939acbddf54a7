/*
 * Hands a view to the activity's viewRemover once its animation ends; the start and repeat
 * callbacks do nothing.
 */
package com.drasato.recite.game.activity;

import android.view.View;
import android.view.animation.Animation;

class ViewRemoveAnimationListener implements Animation.AnimationListener {


    final GameEndActivity activity;
    final  View view;

    ViewRemoveAnimationListener(GameEndActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

        activity. viewRemover.remove(view);

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
