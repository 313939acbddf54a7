/*
 * Saves and restores the chosen ThemeMode through SystemCache under the key "theme". The mode's
 * integer value is stored as a string and parsed back when read, and one shared instance is handed
 * out by getInstance.
 */
package com.drasato.recite.android.ui.theme2;

import com.drasato.recite.android.application.ApplicationRecite;
import com.drasato.recite.android.ui.theme.ThemeMode;
import com.framework.core.cache.prefs.SystemCache;

/**
 * 描述: 皮肤管理器
 */
public class ThemeManager {

    /**
     * 静态内部类,持有单例引用
     *
     */
    static class SingletonHolder {
        /**
         * Built when SingletonHolder is first loaded, which happens on the first getInstance call.
         */
        static ThemeManager INSTANCE = new ThemeManager();
    }

    public static ThemeManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 保存ThemeMode值
     *
     * @param mode mode
     */
    public void saveTheme(ThemeMode mode) {
        // Stores the value before the key, the reverse of getString2's argument order.
        SystemCache.getInstance().putString( mode.getValue() + "", "theme", ApplicationRecite.getInstance().getApplicationContext() );
    }

    /**
     * 获取ThemeMode
     *
     */
    public ThemeMode getTheme() {
        ThemeMode themeMode;
        String theme = SystemCache.getInstance().getString2( ApplicationRecite.getInstance().getApplicationContext(), "theme" );
        try {
            int value = Integer.parseInt( theme );
            themeMode = ThemeMode.fromValue( value );
        } catch (Exception e) {
            // Any exception, from a missing or non-numeric string such as "abc" or from fromValue,
            // falls back to the mode for value 0.
            themeMode = ThemeMode.fromValue( 0 );
        }
        return themeMode;
    }
}
