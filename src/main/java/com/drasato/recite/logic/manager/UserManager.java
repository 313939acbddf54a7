package com.drasato.recite.logic.manager;

import android.content.Context;
import android.os.Handler;

import com.drasato.recite.dbsync.FileUtils2;

import java.io.File;

/**
 * The user's local data: clearing the offline resources (数据管理).
 */
public class UserManager {
    private static UserManager instance;

    public static synchronized UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    /**
     * Deletes the offline pictures, then the offline sounds and word-book resources, on the SD card
     * and in the app cache. The handler hears 1 when the pictures start, 2 when the sounds start
     * and 3 when all is deleted.
     */
    public void clearOfflineData(Handler handler, Context context) {
        handler.sendEmptyMessage(1);
        delete(FileUtils2.getSdCardPath(FileUtils2.PIC_DIR));
        delete(FileUtils2.getPicCachePath(context));
        handler.sendEmptyMessage(2);
        delete(FileUtils2.getSdCardPath(FileUtils2.SOUND_DIR));
        delete(FileUtils2.getSoundCachePath(context));
        delete(FileUtils2.getOffResDirPath());
        handler.sendEmptyMessage(3);
    }

    private static void delete(String path) {
        if (path != null) {
            FileUtils2.deleteRecursively(new File(path));
        }
    }
}
