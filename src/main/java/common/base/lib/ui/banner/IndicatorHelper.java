package common.base.lib.ui.banner;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

/**
 * Banner page indicator: holds the drawable that the banner's page dots are drawn with.
 */
public class IndicatorHelper {

    private final Drawable indicator;

    public IndicatorHelper(Context context, int indicatorRes) {
        indicator = ContextCompat.getDrawable(context, indicatorRes);
    }
}
