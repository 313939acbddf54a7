/*
 * Worker thread that downloads a picture into a local file and then posts a save step to the UI
 * thread. The download URL is the configured base URL plus a relative path. An empty relative path
 * skips the download, and the save step then writes the default image to the local path instead.
 */
package com.drasato.recite.android.ui.activity.dictionary;

import android.text.TextUtils;

import com.drasato.recite.config.configs.DomainConfig;
import com.drasato.recite.dbsync.FileDownloader;

class PictureDownloadThread extends Thread {
    final StoryActivity activity;
    final String relativePath;
    final String localPath;

    PictureDownloadThread(StoryActivity activity, String relativePath, String localPath) {
        this.activity = activity;
        this.relativePath = relativePath;
        this.localPath = localPath;
    }

    @Override
    public void run() {
        super.run();
        try {
            if (!TextUtils.isEmpty(relativePath)) {
                // The URL is the domain prefix joined directly to relativePath, with no separator
                // added.
                String url = DomainConfig.getInstance().getPrivacyUrl() + relativePath;
                FileDownloader.download(localPath, url, true);
            }
            // Posted even when nothing was downloaded; on an exception the default image is saved
            // instead.
            activity.runOnUiThread(new SaveImageRunnable(this));
        } catch (Exception e) {
            e.printStackTrace();
            // A copy with an empty relative path is passed, so the save step writes the default
            // image to the same local path.
            activity.runOnUiThread(new SaveImageRunnable(new PictureDownloadThread(activity, "", localPath)));
        }
    }
}
