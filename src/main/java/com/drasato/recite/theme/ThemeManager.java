/*
 * Stores and reads the day/night mode as a numeric tag in SystemCache under the key theme, using
 * the application context. A single instance is created on first use through the holder class.
 * getThemeMode, getCurrentTheme and setTheme only delegate to getTheme and saveTheme.
 */
package com.drasato.recite.theme;

import com.drasato.recite.skin.DayNightMode;
import com.drasato.recite.android.application.ApplicationRecite;
import app.core.base.data.cache.SystemCache;

/**
 * @desc ThemeManager.java
 * @module theme
 */
public class ThemeManager {

    /**
     * Singleton的实现
     */
    static class SingletonHolder {

        static ThemeManager INSTANCE = new ThemeManager();
    }

    /**
     * @desc 获取Singleton的实例
     */
    public static ThemeManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 保存皮肤
     */
    public void saveTheme(DayNightMode flag) {
        // The tag is saved as text, e.g. tag 1 becomes "1", which getTheme parses back.
        SystemCache.getInstance().putString("" + flag.getTag(), "theme", ApplicationRecite.getInstance().getApplicationContext());
    }

    /**
     * 获取皮肤
     */
    public DayNightMode getTheme() {
        String theme = SystemCache.getInstance().getString(ApplicationRecite.getInstance().getApplicationContext(), "theme");
        // Any exception, such as parseInt failing on a missing or non-numeric stored value, falls
        // back to the mode for tag 0.
        try {
            return DayNightMode.fromTag(Integer.parseInt(theme));
        } catch (Exception e) {
            return DayNightMode.fromTag(0);
        }
    }

    public DayNightMode getThemeMode() {
        return getTheme();
    }

    public DayNightMode getCurrentTheme() {
        return getTheme();
    }

    public void setTheme(DayNightMode mode) {
        saveTheme(mode);
    }

}
