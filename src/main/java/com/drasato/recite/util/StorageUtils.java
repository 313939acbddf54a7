/*
 * Returns the external storage root directory as a path string through Environment.
 */
package com.drasato.recite.util;

import android.os.Environment;

public class StorageUtils {
    public StorageUtils(){

    }

    /**
     * 获取外部存储路径
     */
    public static String getExternalStoragePath(){
        return Environment.getExternalStorageDirectory().getPath();
    }
}
