/*
 * Registers a batch of videos for download on a background thread: it makes sure the video
 * directory and the current user's subdirectory exist, gives each model its file info and a local
 * path, then writes the album, video and thread rows through the manager's DAO. After the rows are
 * stored it has DownloadVideoManager restore tasks for the batch, broadcasts the add action and
 * starts the next waiting task. Exceptions are only printed, and the add broadcast in the finally
 * block goes out on every exit.
 */
package com.drasato.recite.download;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.drasato.recite.android.application.ApplicationRecite;
import com.drasato.recite.dbsync.FileUtils2;
import com.drasato.recite.service.UserSession;
import com.drasato.recite.models.vmodel.WordVideoModel;

import java.io.File;
import java.util.List;

/**
 * 添加列表
 */
class AddVideosThread extends Thread {

    /**
     * Models to register; a null or empty list skips all database work.
     */
    private List<WordVideoModel> videoModels;
    private boolean autoStart;
    /**
     * Per-user directory, set in run before any call to fillDownloadInfo, which builds each local
     * path from it.
     */
    private File targetDir;

    public AddVideosThread(List<WordVideoModel> videoModels, boolean autoStart) {
        this.videoModels = videoModels;
        this.autoStart = autoStart;
    }

    @Override
    public void run() {
        try {
            File file = new File(FileUtils2.getVideoDir());
            // mkdir creates one level only, so the parent video directory must exist before the
            // user subdirectory below is made.
            if (!file.exists()) {
                file.mkdir();
            }
            targetDir = new File(FileUtils2.getVideoDir() + File.separator + UserSession.getInstance().getUid2());
            if (!targetDir.exists()) {
                targetDir.mkdir();
            }
            if (videoModels != null && videoModels.size() > 0) {
                for (WordVideoModel mWordVideoModel : videoModels) {
                    DownloadVideoManager.getInstance().fillFileInfo(mWordVideoModel, true);
                    fillDownloadInfo(mWordVideoModel);
                }
                // The album row is built from the first model only.
                DownloadVideoManager.getInstance().getDownloadDao().insertAlbum(videoModels.get(0));
                DownloadVideoManager.getInstance().getDownloadDao().insertVideos(videoModels);
                DownloadVideoManager.getInstance().getDownloadDao().insertThreads(videoModels);
                DownloadVideoManager.getInstance().restoreDownloadTasks(videoModels);
                Intent intent = new Intent("com.drasato.recite.android.service.action.all.add");
                LocalBroadcastManager.getInstance(ApplicationRecite.getInstance().getApplicationContext()).sendBroadcast(intent);
                DownloadVideoManager.getInstance().startNextWaitingTask();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            Intent intent = new Intent("com.drasato.recite.android.service.action.all.add");
            LocalBroadcastManager.getInstance(ApplicationRecite.getInstance().getApplicationContext()).sendBroadcast(intent);
        }
    }

    /**
     * Models whose key size is zero or negative are left without a length or local path; a failure
     * here is printed and the loop moves on to the next model.
     */
    private void fillDownloadInfo(WordVideoModel mWordVideoModel) {
        try {
            long length = mWordVideoModel.getKeySize();
            if (length <= 0)
                return;
            String path = targetDir.getAbsolutePath() + File.separator + mWordVideoModel.getTaskId();
            mWordVideoModel.getFileInfo().setLength(length);
            mWordVideoModel.setLocalPath(path);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
