/*
 * Returns the primary external storage directory as a path string.
 */
package com.drasato.recite.game.util;

import android.os.Environment;

public class StorageUtils {

    /**
     * 获取sdcard路径
     */
    public static String getExternalStoragePath() {
        return Environment.getExternalStorageDirectory().getPath();
    }
}
