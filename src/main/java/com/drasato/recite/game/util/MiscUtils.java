/*
 * Small helpers: a random integer below a bound and a view's position within its window.
 */
package com.drasato.recite.game.util;

import android.view.View;

import java.util.Random;

public class MiscUtils {
    /**
     * Returns a value from 0 to maxValue - 1, and Random.nextInt throws IllegalArgumentException
     * when maxValue is not positive.
     */
    public static int randomInt(int maxValue) {
        Random random = new Random();
        return random.nextInt(maxValue);
    }

    public static int[] getWindowLocation(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return location;
    }
}
