/*
 * Fixes one shared screenshot file path, computed once when the class loads.
 */
package com.drasato.recite.util;

import com.drasato.recite.dbsync.FileUtils2;

import java.io.File;

public class ScreenshotPaths {
    /** 游戏截图统一保存路径 */
    public static final String screenshotPath = FileUtils2.getExternalStoragePath() + File.separator + "game_shot.png";
}
