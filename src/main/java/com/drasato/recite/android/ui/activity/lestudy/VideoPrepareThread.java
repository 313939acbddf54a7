/*
 * Prepares a downloaded video on a background thread. If the manager gives a temporary path for
 * the video's local path and that file exists, it is decrypted and moved to the local path. The
 * file at that path is then checked against the model's key hash, and the result is stored on the
 * activity before a runnable is posted to the UI thread.
 */
package com.drasato.recite.android.ui.activity.lestudy;

import android.text.TextUtils;
import android.util.Log;

import com.drasato.recite.download.DownloadVideoManager;
import com.drasato.recite.models.vmodel.WordVideoModel;
import com.drasato.recite.dbsync.FileEncryptor;

import java.io.File;

class VideoPrepareThread extends Thread {
    final DownloadVideoActivity activity;
    final WordVideoModel model;
    final int index;

    VideoPrepareThread(DownloadVideoActivity activity, WordVideoModel model, int index) {
        this.activity = activity;
        this.model = model;
        this.index = index;
    }

    @Override
    public void run() {
        super.run();
        String mp4Path = model.getLocalPath();
        String lePath = DownloadVideoManager.getInstance().getTempPath(mp4Path);
        // An empty temp path or a missing file skips decryption. A video already at its final path
        // therefore goes straight to the hash check.
        if (!TextUtils.isEmpty(lePath)) {
            File leFile = new File(lePath);
            if (leFile.exists()) {
                FileEncryptor.decryptAndMoveFile(lePath, mp4Path);
            }
        }
        // The hash check runs even when nothing was decrypted. The stored result therefore always
        // reflects the file now at the local path.
        String md5 = model.getKeyHash();
        Log.e("VideoCheck","+++++++++++++++++ md5 = "+md5);
        // This is set before the UI runnable is posted, so DownloadCheckRunnable can read it when it
        // runs.
        activity.fileMd5Check = DownloadVideoManager.getInstance().checkFileMd5(mp4Path, md5);
        activity.runOnUiThread(new DownloadCheckRunnable(this));
    }
}
