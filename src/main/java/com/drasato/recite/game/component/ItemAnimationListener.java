/*
 * When an item view's animation ends, either removes the item or restores it, depending on the
 * view's flipped flag. Start and repeat events are ignored.
 */
package com.drasato.recite.game.component;

import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

import com.drasato.recite.util.AppLogger;

class ItemAnimationListener implements AnimationListener {
    final GameItemView itemView;

    ItemAnimationListener(GameItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        AppLogger.logDebug("动画停止........");
        // flipped is read when the animation ends, so a change made to it during the animation
        // decides the outcome.
        if (this.itemView.flipped) {
            this.itemView.destroy();
        } else {
            this.itemView.resetState();
        }
    }
}
