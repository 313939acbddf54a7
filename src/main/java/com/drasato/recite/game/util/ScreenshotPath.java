/*
 * Holds the screenshot file path, game_shot.png under FileUtils2's external root, which is
 * computed once when the class loads.
 */
package com.drasato.recite.game.util;

import java.io.File;

import com.drasato.recite.dbsync.FileUtils2;

public class ScreenshotPath {
    public static final String screenshotPath = FileUtils2.getExternalRoot() + File.separator + "game_shot.png";
}
