/*
 * Classifies a color as light when its channel-weighted brightness exceeds 130. The weights sum to
 * 1, so grey 131 counts as light, while pure red, at about 125, does not.
 */
package com.drasato.recite.android.ui.views.widget.materialedittext;

import android.graphics.Color;

public class ColorUtils {

    public static boolean isLightColor(int color) {
        // perceived brightness, weighted per channel
        double brightness = Math.sqrt(Color.red(color)
                * Color.red(color)
                * .241
                + Color.green(color)
                * Color.green(color)
                * .691 + Color.blue(color)
                * Color.blue(color)
                * .068);
        return brightness > 130;
    }
}
