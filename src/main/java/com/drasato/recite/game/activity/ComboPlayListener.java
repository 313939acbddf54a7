/*
 * Connects DoubleHitLogic's double-hit callback to the activity: each reported hit logs a debug
 * line, then plays the hit animation on the item view that was hit.
 */
package com.drasato.recite.game.activity;

import com.drasato.recite.game.component.GameItemView;
import com.drasato.recite.game.logic.DoubleHitLogic;

import com.drasato.recite.util.AppLogger;

class ComboPlayListener implements DoubleHitLogic.DoubleHitListener {

    final GameMainActivity activity;

    ComboPlayListener(GameMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDoubleHit(GameItemView itemView) {
        AppLogger.logDebug("播放连击动画");
        activity.playHitAnimation(itemView);
    }
}
