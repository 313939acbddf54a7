/*
 * Returns (t - 1)^5 + 1: steep at first, flattening toward 1; t 0.5 gives 0.96875.
 */
package com.drasato.recite.game.component;

import android.view.animation.Interpolator;

/**
 * 五次方缓动
 */
final class QuinticEaseOutInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float t) {
        t -= 1.0f;
        return t * t * t * t * t + 1;
    }
}
