/*
 * Prepares one video for download on a worker thread and reports through the listener: it checks
 * the key size and free external storage, creates the video and user directories, sets the file
 * length and local path, and inserts album, video and thread rows only where absent before calling
 * onInitSuccess. Any exception ends in onInitSkipped with its message.
 */
package com.drasato.recite.download;

import android.os.Environment;

import com.drasato.recite.dbsync.FileUtils2;
import com.drasato.recite.service.UserSession;
import com.drasato.recite.models.vmodel.WordVideoModel;

import com.drasato.recite.util.Logger;

import java.io.File;

/**
 * 初始化任务信息
 */
class InitDownloadThread extends Thread {

    private WordVideoModel videoModel;
    private DownloadVideoManager.OnInitDownloadListener listener;

    public InitDownloadThread(WordVideoModel mWordVideoModel, DownloadVideoManager.OnInitDownloadListener mOnInitDownloadListener) {
        this.videoModel = mWordVideoModel;
        this.listener = mOnInitDownloadListener;
    }

    @Override
    public void run() {
        try {
            long length = videoModel.getKeySize();
            // A non-positive size returns without calling the listener at all.
            if (length <= 0)
                return;
            long usableSpace = Environment.getExternalStorageDirectory().getUsableSpace();
            long l = usableSpace - length;
            Logger.info("usableSpace="+usableSpace+"  length="+length);
            // Requires 300 MiB (314,572,800 bytes) to remain after the download; e.g. 1,000 MiB
            // free and an 800 MiB video leaves 200 MiB, so onInitFailed is called.
            if (l < 300 * 1024 * 1024) {
                listener.onInitFailed("内存空间不足，请清理空间后进行缓存");
                return;
            }
            File file = new File(FileUtils2.getVideoDir());
            if (!file.exists()) {
                file.mkdir();
            }
            file = new File(FileUtils2.getVideoDir() + File.separator + UserSession.getInstance().getUid2());
            if (!file.exists()) {
                file.mkdir();
            }

            String path = file.getPath() + File.separator + videoModel.getTaskId();
            videoModel.getFileInfo().setLength(length);
            videoModel.setLocalPath(path);
            DownloadVideoManager.getInstance().getDownloadDao().insertAlbum(videoModel);
            DownloadVideoManager.getInstance().getDownloadDao().insertVideoIfAbsent(videoModel);
            DownloadVideoManager.getInstance().getDownloadDao().insertThreadIfAbsent(videoModel);
            listener.onInitSuccess(videoModel);

        } catch (Exception e) {
            Logger.error(e);
            listener.onInitSkipped(e.getMessage());
        }
    }

}
