/*
 * Maps a themed descriptor to the id for the current theme, which is read from ThemeManager on
 * every call, so a theme change takes effect on the next lookup. Five overloads cover
 * ThemeResource, ViewSkinType, ThemeColor, SkinResource and TextStyleResource, and each one picks
 * between the descriptor's day and night getter.
 */
package com.drasato.recite.app.ui.skin.resolver;

import com.drasato.recite.skin.SkinResource;
import com.drasato.recite.skin.TextStyleResource;
import com.drasato.recite.skin.ThemeColor;
import com.drasato.recite.skin.ThemeResource;
import com.drasato.recite.skin.ViewSkinType;
import com.drasato.recite.theme.ThemeManager;

public class ThemeResolver {

    //按照天夜模式返回对应资源
    public static int resolveResId(ThemeResource tag) {
        switch (ThemeManager.getInstance().getTheme()) {
            case day:return tag.getDayResId();
            case night:return tag.getNightResId();
            // Any theme value other than day or night resolves to the day resource, and every
            // overload below follows the same rule.
            default:return tag.getDayResId();
        }
    }
    
    public static int resolveResId(ViewSkinType tag) {
        switch (ThemeManager.getInstance().getTheme()) {
            case day:return tag.getDayResId();
            case night:return tag.getNightResId();
            default:return tag.getDayResId();
        }
    }
    
    public static int resolveResId(ThemeColor tag) {
        switch (ThemeManager.getInstance().getTheme()) {
            case day:return tag.getDayColor();
            case night:return tag.getNightColor();
            default:return tag.getDayColor();
        }
    }
    
    public static int resolveResId(SkinResource tag) {
        switch (ThemeManager.getInstance().getTheme()) {
            case day:return tag.getDayRes();
            case night:return tag.getNightRes();
            default:return tag.getDayRes();
        }
    }

    public static int resolveResId(TextStyleResource tag) {
        switch (ThemeManager.getInstance().getTheme()) {
            case day:return tag.getDayRes();
            case night:return tag.getNightRes();
            default:return tag.getDayRes();
        }
    }
}
