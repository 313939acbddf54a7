/*
 * Moves the welcome screen's progress bar from messages. Code 121 uses the size in megabytes of
 * the database copy in the app's files directory, 122 adds the external copy's size in megabytes
 * to the activity's progressOffset, and any other code takes the value from msg.obj. Each update
 * is skipped while the activity is finishing or has no progress bar.
 */
package com.drasato.recite.android.ui.activity.load;

import android.os.Handler;
import android.os.Message;

import com.drasato.recite.android.application.ApplicationRecite;
import com.drasato.recite.config.configs.AppConfig;
import com.drasato.recite.model.ResourceType;
import com.drasato.recite.dbsync.FileUtils2;

import com.drasato.recite.util.Logger;

import java.io.File;

class DownloadProgressHandler extends Handler {
    final WelcomeActivity activity;

    DownloadProgressHandler(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
        // Both file paths are built on every message, even though the default case uses neither.
        String extPath = FileUtils2.getTypedFilePath(AppConfig.baseDbName,
                ResourceType.DATABASE);
        File extDB = new File(extPath);
        String localPath = ApplicationRecite.getInstance().getFilesDir()
                .getAbsolutePath() + "/" + AppConfig.baseDbName;
        File localDB = new File(localPath);
        switch (msg.what) {
            case 121:
                Logger.debug("-121--" + localDB.length());
                if (!activity.isFinishing() && activity.progressBar != null) {
                    // The length is cast to int and then divided twice by 1024, so 5,242,880 bytes
                    // shows as 5.
                    activity.progressBar.setProgress((int) localDB.length() / 1024 /
                            1024);
                }
                break;
            case 122:
                Logger.debug("-122--" + extDB.length());
                if (!activity.isFinishing() && activity.progressBar != null) {
                    activity.progressBar.setProgress(activity.progressOffset +
                            (int) extDB.length() / 1024 / 1024);
                }
                break;
            default:
                // The string form of msg.obj must be an integer, or parseInt throws
                // NumberFormatException; a null obj throws before that.
                int p = Integer.parseInt(msg.obj.toString());
                if (!activity.isFinishing() && activity.progressBar !=
                        null) {
                    activity.progressBar.setProgress(p);
                }
                break;
        }
    }
}
