/*
 * Downloads one video into its local file through ranged HTTP GET requests, resuming from byte
 * counts stored in DownloadVideoDao. startDownload loads the saved segment records, creating a
 * single whole-file record when none exist, and submits one DownloadSegmentThread per record to
 * the manager's executor. Each segment writes at its own offset, adds to the shared
 * downloadedBytes total, broadcasts progress and checks the volatile paused flag after every
 * chunk. When a segment ends it calls the synchronized onSegmentsFinished, which completes the
 * video once every segment is done or else pauses it; failures broadcast a stop action instead.
 */
package com.drasato.recite.download;

import android.content.Intent;
import android.os.Environment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.android.application.ApplicationRecite;
import com.drasato.recite.dao.content.DownloadVideoDao;
import com.drasato.recite.dbsync.FileEncryptor;
import com.drasato.recite.dbsync.FileUtils2;
import com.drasato.recite.dbsync.ListUtils;
import com.drasato.recite.service.UserSession;
import com.drasato.recite.models.model.VideoThreadInfo;
import com.drasato.recite.models.vmodel.WordVideoModel;

import com.drasato.recite.util.Logger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 下载视频任务
 */
public class VideoDownloadTask {

    private WordVideoModel videoModel = null;
    private DownloadVideoDao videoDao = null;
    /**
     * Total bytes written across all segments, seeded in startDownload from the saved finished
     * counts so progress covers earlier runs.
     */
    private long downloadedBytes = 0;
    /**
     * Starts true; a segment's read loop saves its progress and breaks after the first chunk in
     * which this is seen true, so it must be set false through setPaused for a read to continue.
     */
    private volatile boolean paused = true;
    private List<DownloadSegmentThread> segmentThreads = null;
    private List<VideoThreadInfo> threadInfos = null;

    private String downloadPath;
    /**
     * Local path plus ".le"; passed with downloadPath to FileEncryptor once all segments are
     * finished.
     */
    private String tempPath;

    /**
     * 300 MiB, i.e. 314,572,800 bytes of usable external storage, below which downloading stops.
     */
    private static final long MIN_STORAGE_SIZE = 300*1024*1024;

    public VideoDownloadTask(WordVideoModel videoModel) {
        this(videoModel, 1);
    }

    public VideoDownloadTask(WordVideoModel videoModel, int threadSize) {
        this.videoModel = videoModel;
        videoDao = new DownloadVideoDao();
    }

    public void startDownload() {
        downloadPath = videoModel.getLocalPath();
        tempPath = videoModel.getLocalPath()+".le";
        // Saved segment records are looked up by key id, key type and the model id as a string.
        threadInfos = videoDao.queryThreads(videoModel.getKeyId(), videoModel.getKeyType(), "" + videoModel.getId());
        if (ListUtils.isEmpty(threadInfos)) {
            // No saved records: one segment with thread id 1, covering 0 to the file length with
            // nothing finished, is created and stored, so the whole file is fetched by a single
            // thread.
            long length = videoModel.getFileInfo().getLength();

            VideoThreadInfo threadInfo = new VideoThreadInfo(videoModel.getKeyId(), videoModel.getKeyType(), videoModel.getFileInfo().getVideoId(), 1, videoModel.getFileInfo()
                    .getUrl(), 0, length, 0, videoModel.getLocalPath());
            threadInfos.add(threadInfo);
            videoDao.insertThreadInfo(threadInfo);
        }

        downloadedBytes = 0;
        segmentThreads = new ArrayList<DownloadSegmentThread>();
        // Resuming sums the saved counts first; e.g. a 1,000-byte file with 400 finished starts
        // downloadedBytes at 400, so the first progress report reads at least 40%.
        for (VideoThreadInfo info : threadInfos) {
            downloadedBytes += info.getFinished();
            DownloadSegmentThread thread = new DownloadSegmentThread(info);
            // Segments run on the manager's executor rather than being started as threads, and are
            // kept in segmentThreads for onSegmentsFinished to inspect.
            DownloadVideoManager.getInstance().getExecutor().execute(thread);
            segmentThreads.add(thread);
        }
    }

    /**
     * Called by each segment as it ends; synchronized so segments ending together read the
     * finished flags one at a time. Any segment still unfinished, such as one that stopped on
     * pause, sends the task to the waiting branch.
     */
    private synchronized void onSegmentsFinished() {
        boolean finished = true;
        for (DownloadSegmentThread thread : segmentThreads) {
            if (thread.finished == false) {
                finished = false;
                break;
            }
        }

        // Completion: the two paths go to FileEncryptor, the video row is marked "complete", flag
        // 9005 is set, the manager moves on to the next task and the finished action is broadcast
        // with the model.
        if (finished) {
            paused = true;
            FileEncryptor.decryptAndMoveFile(downloadPath,tempPath);
            videoDao.updateVideoFinished(videoModel.getKeyId(), videoModel.getKeyType(), videoModel.getId(), "complete");
            videoModel.getFileInfo().setDownloadingFlag(9005);
            DownloadVideoManager.getInstance().stopCurrentToNextTask(videoModel);
            Intent intent = new Intent("com.drasato.recite.android.service.action.finished");
            intent.putExtra("intent_video_model", videoModel);
            LocalBroadcastManager.getInstance(ApplicationRecite.getInstance().getApplicationContext()).sendBroadcast(intent);
        } else {
            // Not every segment is done: flag 9003 is set, the manager pauses the task and the
            // waiting action is broadcast.
            videoModel.getFileInfo().setDownloadingFlag(9003);
            DownloadVideoManager.getInstance().pauseTask(videoModel);
            Intent intent = new Intent("com.drasato.recite.android.service.action.waiting");
            intent.putExtra("intent_video_model", videoModel);
            LocalBroadcastManager.getInstance(ApplicationRecite.getInstance().getApplicationContext()).sendBroadcast(intent);
        }
    }

    public boolean isPaused() {
        return paused;
    }

    public synchronized void setPaused(boolean isPause) {
        this.paused = isPause;
    }

    public WordVideoModel getVideoModel() {
        return videoModel;
    }

    /**
     * 下载视频线程
     */
    @NBSInstrumented
    class DownloadSegmentThread extends Thread {

        /**
         * This segment's saved record; its start plus finished count is the resume offset, and
         * finished is raised after every written chunk.
         */
        private VideoThreadInfo threadInfo = null;
        /**
         * Set only after a read ends with paused still false; read by onSegmentsFinished.
         */
        private boolean finished = false;

        private DownloadSegmentThread(VideoThreadInfo threadInfo) {
            this.threadInfo = threadInfo;

        }

        @Override
        public void run() {
            // Parent video directory first, then the user subdirectory, since mkdir makes one
            // level at a time.
            File file = new File(FileUtils2.getVideoDir());
            if (!file.exists()) {
                file.mkdir();
            }
            file = new File(FileUtils2.getVideoDir() + File.separator + UserSession.getInstance().getUid2());
            if (!file.exists()) {
                file.mkdir();
            }
            HttpURLConnection connection = null;
            RandomAccessFile randomAccessFile = null;
            InputStream is = null;
            try {
                URL url = new URL(videoModel.getFileInfo().getUrl());
                connection = (HttpURLConnection) NBSInstrumentation.openConnection(url.openConnection());
                connection.setConnectTimeout(30 * 1000);
                connection.setRequestMethod("GET");

                // Resume offset: e.g. start 0 with 400 finished sends bytes=400-end and seeks the
                // file to 400, so new bytes land after those already written.
                long start = threadInfo.getStart() + threadInfo.getFinished();
                connection.setRequestProperty("Range", "bytes=" + start + "-" + threadInfo.getEnd());
                Logger.debug("start=" + start + "  end=" + threadInfo.getEnd() + "  length=" + videoModel.getFileInfo().getLength());
                Log.e("VideoDownloadFragment", " ++++++ id = " + videoModel.getFileInfo().getVideoId() + " 1 - mDownloadPath = "+downloadPath);
                // downloadPath is set by startDownload; the model's local path is the fallback
                // when it is still null.
                if (downloadPath == null) {
                    downloadPath = videoModel.getLocalPath();
                }
                Log.e("VideoDownloadFragment", " ++++++ id = " + videoModel.getFileInfo().getVideoId() + " 2 - mDownloadPath = "+downloadPath);
                File f = new File(downloadPath);
                // "rwd" mode writes file content synchronously to storage, and seek places this
                // segment's bytes at their offset within the file.
                randomAccessFile = new RandomAccessFile(f, "rwd");
                randomAccessFile.seek(start);
                Intent intent = new Intent("com.drasato.recite.android.service.action.update");
                Log.e("ocean", " ++++++ id = " + videoModel.getFileInfo().getVideoId() + "  ACTION_UPDATE --");
                // Only a 206 response is read. Any other status while bytes remain is treated as a
                // failure and handled by the catch block below.
                if (connection.getResponseCode() == HttpURLConnection.HTTP_PARTIAL) {
                    // When the offset already reaches the end nothing is read, and with paused
                    // false the segment is marked finished below.
                    if (start < threadInfo.getEnd()) {
                        is = connection.getInputStream();
                        byte[] bt = new byte[1024];
                        int len = -1;
                        long time = System.currentTimeMillis();
                        Log.e("ocean", " ++++++ id = " + videoModel.getFileInfo().getVideoId() + " time = " + time);
                        while ((len = is.read(bt)) != -1) {
                            randomAccessFile.write(bt, 0, len);
                            downloadedBytes += len;
                            threadInfo.setFinished(threadInfo.getFinished() + len);

                            // Progress is broadcast at most once per 500 ms; e.g. 250 of 1,000
                            // bytes gives 25, as integer division truncates.
                            if (System.currentTimeMillis() - time > 500L) {
                                time = System.currentTimeMillis();
                                Logger.debug("mFinished=" + downloadedBytes + "  length=" + videoModel.getFileInfo().getLength() + "  " + Thread.currentThread());
                                int progress = (int) (downloadedBytes * 100 / videoModel.getFileInfo().getLength());
                                videoModel.getFileInfo().setProgress(progress);
                                intent.putExtra("intent_video_model", videoModel);
                                Logger.debug("id=" + videoModel.getFileInfo().getVideoId() + "  progress=" + progress + "%");
                                Log.e("ocean", " ++++++ id = " + videoModel.getFileInfo().getVideoId() + "  progress=" + progress + "%");
                                LocalBroadcastManager.getInstance(ApplicationRecite.getInstance().getApplicationContext()).sendBroadcast(intent);
                            }

                            // Pausing stores the finished count here, since the code after the
                            // loop saves it only when not paused.
                            if (paused == true) {
                                videoDao.updateThreadFinished(videoModel.getKeyId(), videoModel.getKeyType(), threadInfo.getVideoId(), threadInfo.getThreadId(), threadInfo.getFinished());
                                break;
                            }
                            // Low storage clears all tasks and sets paused; the check above then
                            // saves progress and breaks on the next chunk read, if any.
                            if(Environment.getExternalStorageDirectory().getUsableSpace()<MIN_STORAGE_SIZE){
                                DownloadVideoManager.getInstance().clearAllTasks();
                                paused = true;
                                Intent stopIntent = new Intent("com.drasato.recite.android.service.action.memory");
                                LocalBroadcastManager.getInstance(ApplicationRecite.getInstance().getApplicationContext()).sendBroadcast(stopIntent);
                            }
                        }
                    }
                } else if (start < threadInfo.getEnd()) {
                    throw new IOException("Unexpected response code " + connection.getResponseCode());
                }

                // A read that ended without pause, including one with nothing left to read,
                // persists its count and marks this segment finished.
                if (paused == false) {
                    videoDao.updateThreadFinished(videoModel.getKeyId(), videoModel.getKeyType(), threadInfo.getVideoId(), threadInfo.getThreadId(), threadInfo.getFinished());
                    finished = true;
                }

                // Runs for paused segments too, so a pause reaches the waiting branch of
                // onSegmentsFinished.
                onSegmentsFinished();

            } catch (Exception e) {
                e.printStackTrace();
                // Failure: the task is paused, flag 9004 set, the stop action broadcast and the
                // finished count saved, so a later startDownload resumes from the bytes already
                // written.
                setPaused(true);
                Intent intent = new Intent("com.drasato.recite.android.service.action.stop");
                videoModel.getFileInfo().setDownloadingFlag(9004);
                intent.putExtra("intent_video_model", videoModel);
                LocalBroadcastManager.getInstance(ApplicationRecite.getInstance().getApplicationContext()).sendBroadcast(intent);
                videoDao.updateThreadFinished(videoModel.getKeyId(), videoModel.getKeyType(), threadInfo.getVideoId(), threadInfo.getThreadId(), threadInfo.getFinished());
                Log.e("ocean"," ++++++ DownloadVideoTask e = "+e.getMessage());
                //接收超时时开始下一个等待任务
                String message = e.getMessage();
                // Only an exception message containing the ETIMEDOUT receive-timeout text makes
                // the manager start the next waiting task; other failures start nothing here.
                if(!TextUtils.isEmpty(message)&&message.contains("recvfrom failed: ETIMEDOUT")){
                    Log.e("ocean"," ++++++ DownloadVideoTask e = "+e.getMessage());
                    DownloadVideoManager.getInstance().startNextWaitingTask();
                }
            } finally {
                // The connection is disconnected and the stream and file closed on every exit; a
                // close error is only logged.
                if (connection != null) {
                    connection.disconnect();
                }
                try {
                    if (is != null) {
                        is.close();
                    }
                    if (randomAccessFile != null) {
                        randomAccessFile.close();
                    }
                } catch (IOException e) {
                    Logger.error(e);
                }
            }
        }
    }

}
