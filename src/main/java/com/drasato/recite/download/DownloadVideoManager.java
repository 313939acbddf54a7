/*
 * Coordinates word-video downloads around one shared instance reached through getInstance(). That
 * instance holds an insertion-ordered map of VideoDownloadTask objects keyed by task id, a
 * DownloadVideoDao holding per-thread progress and video/album records, and a cached thread pool
 * for background jobs. A task is started only when every task already in the map is paused;
 * otherwise it gets the waiting flag, and either outcome is announced by a local broadcast
 * carrying the video model. Deleting a video removes its file, its ".le" temp file, its thread and
 * video records and its map entry, then drops the album record once the album count reaches zero.
 * Other helpers send action intents to DownloadVideoService, gate downloads on network type and a
 * user setting, and compare a file's MD5 hex digest with a server value.
 */
package com.drasato.recite.download;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.drasato.recite.R;
import com.drasato.recite.android.application.ApplicationRecite;
import com.drasato.recite.android.service.DownloadVideoService;
import com.drasato.recite.android.ui.views.dialog.ConfirmDialogCorner;
import com.drasato.recite.android.ui.views.widget.ToastUtils;
import com.drasato.recite.dao.content.DownloadVideoDao;
import com.drasato.recite.crypto.ContentCipher;
import com.drasato.recite.dbsync.ListUtils;
import com.drasato.recite.dbsync.NetworkStateHelper;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.logic.manager.DeckService;
import com.drasato.recite.model.NetworkTypeLegacy;
import com.drasato.recite.models.model.VideoFileInfo;
import com.drasato.recite.models.model.VideoThreadInfo;
import com.drasato.recite.models.vmodel.AlbumModel;
import com.drasato.recite.models.vmodel.WordVideoModel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The task-map methods reach the map through getInstance() rather than this, while the DAO,
 * temp-path and offline-operation methods use this object's own fields.
 */
public class DownloadVideoManager {

    /**
     * Created lazily on the first getInstance() call and not reassigned anywhere in this class.
     */
    private static DownloadVideoManager instance = null;

    /**
     * A cached pool runs each submitted Runnable on an idle thread or a new one, so init, add and
     * cancel jobs can run at the same time as each other and as their callers.
     */
    private ExecutorService executorService; // 缓存线程池
    // 本地存储
    private DownloadVideoDao downloadDao;
    // 任务
    private LinkedHashMap<String, VideoDownloadTask> taskMap;
    /**
     * Holds keys of the form albumType_albumId, read by isAllDownloadOperating.
     */
    private List<String> allDownloadOperations;
    /**
     * Keys of the form albumType_albumId; the add and remove methods keep each key in the list at
     * most once.
     */
    private List<String> offlineDownloadOperations;

    /**
     * Bound to the main looper, so messages sent to this ClearBroadcastHandler are handled on the
     * UI thread; the handler is given this manager.
     */
    @SuppressLint("HandlerLeak")
    Handler mainHandler = new ClearBroadcastHandler(this, Looper.getMainLooper());

    /**
     * Returns the shared manager, building it on first use; later calls return that same object.
     */
    public static DownloadVideoManager getInstance() {
        if (instance == null) {
            instance = new DownloadVideoManager();
        }
        return instance;
    }

    /**
     * Starts with an empty map and empty operation lists; nothing is loaded from the DAO here, so
     * tasks from earlier sessions enter the map through restoreDownloadTasks or the add methods.
     */
    public DownloadVideoManager() {
        executorService = Executors.newCachedThreadPool();
        downloadDao = new DownloadVideoDao();
        taskMap = new LinkedHashMap<>();
        allDownloadOperations = new ArrayList<>();
        offlineDownloadOperations = new ArrayList<>();
    }

    /**
     * Runs InitDownloadThread on the pool and returns at once; the listener is handed to that job,
     * so results do not come back from this call.
     */
    public void initDownloadTask(WordVideoModel videoModel, OnInitDownloadListener listener) {
        InitDownloadThread initThread = new InitDownloadThread(videoModel, listener);
        // Uses getInstance().getExecutor(), so the singleton's pool runs the job even when this is
        // a different instance.
        DownloadVideoManager.getInstance().getExecutor().execute(initThread);
    }

    /**
     * Queues AddVideosThread with its flag set to true for the whole list; the call does not wait
     * for it.
     */
    public void initDownloadTaskList(List<WordVideoModel> videoModelList) {
        AddVideosThread addThread = new AddVideosThread(videoModelList, true);
        DownloadVideoManager.getInstance().getExecutor().execute(addThread);
    }

    /**
     * Builds a fresh VideoFileInfo from the video's stored thread records and attaches it to the
     * model, replacing any earlier one; when records exist the model's local path is overwritten
     * too.
     */
    public void fillFileInfo(WordVideoModel videoModel, boolean isDecryptUrl) {
        VideoFileInfo fileInfo = new VideoFileInfo();
        fileInfo.setVideoId(videoModel.getId());

        // With isDecryptUrl set, the stored URL is passed through ContentCipher.decode; a null or
        // empty URL leaves the file info's URL unset.
        if (!StringUtils.isEmpty(videoModel.getUrl())) {
            if (isDecryptUrl) {
                fileInfo.setUrl(ContentCipher.decode(videoModel.getUrl()));
            } else {
                fileInfo.setUrl(videoModel.getUrl());
            }
        }

        // Thread records are looked up by album key id, key type and the video id turned into a
        // string.
        List<VideoThreadInfo> threadList = downloadDao.queryThreads(videoModel.getKeyId(),
                videoModel.getKeyType(), "" + videoModel.getId());
        if (!ListUtils.isEmpty(threadList) && threadList.size() > 0) {
            // The local path is taken from the first record only.
            String localPath = threadList.get(0).getLocalPath();
            long finished = 0;
            long end = 0;
            // Sums finished bytes over all records and keeps the largest end offset as the file
            // length. Example: records (finished 300, end 500) and (finished 200, end 1000) give
            // finished 500 and end 1000.
            for (VideoThreadInfo currThread : threadList) {
                finished += currThread.getFinished();
                if (currThread.getEnd() > end) {
                    end = currThread.getEnd();
                }
            }
            int progress = 0;
            if (end > 0) {
                // Integer percent, truncated: 500 * 100 / 1000 = 50. Multiplying before dividing
                // keeps whole-percent precision, and with end 0 the division is skipped so
                // progress stays 0.
                progress = (int) (finished * 100 / end);
            }
            fileInfo.setProgress(progress);
            fileInfo.setLength(end);
            videoModel.setLocalPath(localPath);
            // A progress of 100 or more gets flag 9005 and anything lower gets 9003, so the 50
            // from the example yields 9003.
            if (progress >= 100) {
                fileInfo.setDownloadingFlag(9005);
            } else {
                fileInfo.setDownloadingFlag(9003);
            }
        } else {
            // With no records only progress is set; the flag, length and local path keep whatever
            // VideoFileInfo and the model already had.
            fileInfo.setProgress(0);
        }
        videoModel.setFileInfo(fileInfo);
    }

    /**
     * 添加单词视频下载任务的集合
     *
     * @param videoModelList 需要下载的单词视频集合
     */
    public void addDownloadTaskList(List<WordVideoModel> videoModelList, boolean isStart) {
        // Hands the list and isStart to WordVideoDownloadThread on the pool; its work happens
        // after this method returns.
        WordVideoDownloadThread addListThread = new WordVideoDownloadThread(videoModelList, isStart);
        DownloadVideoManager.getInstance().getExecutor().execute(addListThread);
    }

    /**
     * Task ids from getTaskId() are the map keys, so a second call with the same id only logs.
     */
    public void addDownloadTask(WordVideoModel videoModel) {
        boolean isExist = false;
        if (DownloadVideoManager.getInstance().getTaskMap().containsKey(videoModel.getTaskId())) {
            isExist = true;
        }
        // The running check only sees tasks already in the map, because insertion comes after it.
        // When the key already exists, the old entry is kept and no new task is started or queued.
        VideoDownloadTask downloadVideoTask = new VideoDownloadTask(videoModel);

        if (!isExist) {
            startOrWaitTask(downloadVideoTask);
            DownloadVideoManager.getInstance().getTaskMap().put(videoModel.getTaskId(), downloadVideoTask);
        } else {
            Log.e("DownloadVideoManager", " 下载任务已经存在 ");
        }
    }

    /**
     * Re-registers tasks only for models whose flag is 9001, without starting them, changing their
     * flags or broadcasting. Each model must already carry a file info, since getFileInfo() is
     * dereferenced; ids already in the map are logged and skipped.
     */
    public void restoreDownloadTasks(List<WordVideoModel> pModelList) {
        for (WordVideoModel currModel : pModelList) {
            if (currModel.getFileInfo().getDownloadingFlag() == 9001) {
                boolean isExist = false;
                if (DownloadVideoManager.getInstance().getTaskMap().containsKey(currModel.getTaskId())) {
                    isExist = true;
                }
                if (!isExist) {
                    VideoDownloadTask downloadVideoTask = new VideoDownloadTask(currModel);
                    DownloadVideoManager.getInstance().getTaskMap().put(currModel.getTaskId(), downloadVideoTask);
                } else {
                    Log.e("DownloadVideoManager", " addDownloadVideoTaskList --- > 下载任务已经存在 ");
                }
            }
        }
    }

    /**
     * Registers the model as a waiting task no matter whether anything is running: it sets flag
     * 9003 and sends the waiting broadcast. Unlike addDownloadTask it never calls startDownload.
     */
    public void addWaitingTask(WordVideoModel videoModel) {
        boolean isExist = false;
        if (DownloadVideoManager.getInstance().getTaskMap().containsKey(videoModel.getTaskId())) {
            isExist = true;
        }
        if (!isExist) {

            Log.e("ocean_add", " ++++++++++++++++++++++++  2 wait taskId = " + videoModel.getTaskId());

            VideoDownloadTask downloadVideoTask = new VideoDownloadTask(videoModel);
            DownloadVideoManager.getInstance().getTaskMap().put(videoModel.getTaskId(), downloadVideoTask);
            downloadVideoTask.getVideoModel().getFileInfo().setDownloadingFlag(9003);
            Intent intent = new Intent("com.drasato.recite.android.service.action.waiting");
            // The model travels under "intent_video_model", the same extra key used by every
            // broadcast and service intent in this class.
            intent.putExtra("intent_video_model", downloadVideoTask.getVideoModel());
            LocalBroadcastManager.getInstance(ApplicationRecite.getInstance().getApplicationContext()).sendBroadcast(intent);
        } else {
            Log.e("ocean_add", " ++++++++++++++++++++++++  2 下载任务已经存在  taskId = " + videoModel.getTaskId());

            Log.e("DownloadVideoManager", " 下载任务已经存在 ");
        }
    }

    /**
     * Two passes: the first looks for any unpaused task and stops the method if one exists; the
     * second takes the first entry in insertion order. Example: map A(paused), B(paused) leads to
     * A being started, flagged 9002 and broadcast.
     */
    public void startNextWaitingTask() {
        boolean isTaskRunning = false;
        for (String key : DownloadVideoManager.getInstance().getTaskMap().keySet()) {
            VideoDownloadTask task = DownloadVideoManager.getInstance().getTaskMap().get(key);
            if (!task.isPaused()) {
                isTaskRunning = true;
                break;
            }
        }
        if (!isTaskRunning) {
            VideoDownloadTask currTask = null;
            for (String key : DownloadVideoManager.getInstance().getTaskMap().keySet()) {
                VideoDownloadTask task = DownloadVideoManager.getInstance().getTaskMap().get(key);
                // Only null values are skipped, not paused tasks, so the oldest entry is chosen
                // even if it was paused through pauseTask.
                if (null != task) {
                    currTask = task;
                    break;
                }
            }
            if (null != currTask) {
                // startDownload runs before setPaused(false), and the 9002 flag is set before the
                // broadcast, so receivers see the updated flag in the model.
                currTask.startDownload();
                currTask.getVideoModel().getFileInfo().setDownloadingFlag(9002);
                currTask.setPaused(false);
                Intent intent = new Intent("com.drasato.recite.android.service.action.start");
                intent.putExtra("intent_video_model", currTask.getVideoModel());
                LocalBroadcastManager.getInstance(ApplicationRecite.getInstance().getApplicationContext()).sendBroadcast(intent);
            }
        }
    }

    /**
     * Decides start or wait by scanning the map as it is now. addDownloadTask and switchToTask
     * insert a new task only after this call, so it does not see itself; a task already in the map
     * is part of the scan, and if it is itself unpaused the waiting branch is taken.
     */
    public void startOrWaitTask(VideoDownloadTask downloadVideoTask) {
        boolean isTaskRunning = false;
        for (String key : DownloadVideoManager.getInstance().getTaskMap().keySet()) {
            VideoDownloadTask task = DownloadVideoManager.getInstance().getTaskMap().get(key);
            // Any task with isPaused() false counts as running, whatever else its state is.
            if (!task.isPaused()) {
                isTaskRunning = true;
                break;
            }
        }
        if (!isTaskRunning) {
            Log.e("ocean_add", " ++++++++++++++++++++++++  start taskId = " + downloadVideoTask.getVideoModel().getTaskId());

            downloadVideoTask.startDownload();
            downloadVideoTask.getVideoModel().getFileInfo().setDownloadingFlag(9002);
            downloadVideoTask.setPaused(false);
            Intent intent = new Intent("com.drasato.recite.android.service.action.start");
            intent.putExtra("intent_video_model", downloadVideoTask.getVideoModel());
            LocalBroadcastManager.getInstance(ApplicationRecite.getInstance().getApplicationContext()).sendBroadcast(intent);

        } else {

            Log.e("ocean_add", " ++++++++++++++++++++++++  wait taskId = " + downloadVideoTask.getVideoModel().getTaskId());

            // The waiting branch only sets flag 9003 and broadcasts; startDownload is not called.
            downloadVideoTask.getVideoModel().getFileInfo().setDownloadingFlag(9003);
            Intent intent = new Intent("com.drasato.recite.android.service.action.waiting");
            intent.putExtra("intent_video_model", downloadVideoTask.getVideoModel());
            LocalBroadcastManager.getInstance(ApplicationRecite.getInstance().getApplicationContext()).sendBroadcast(intent);
        }
    }

    /**
     * Pauses and forgets the task without touching files or records, and no next task is started.
     */
    public void removeTask(WordVideoModel videoModel) {
        if (DownloadVideoManager.getInstance().getTaskMap().containsKey(videoModel.getTaskId())) {
            DownloadVideoManager.getInstance().getTaskMap().get(videoModel.getTaskId()).setPaused(true);
            DownloadVideoManager.getInstance().getTaskMap().remove(videoModel.getTaskId());
        }
    }

    /**
     * Runs TaskCancelThread with this manager on the pool; the call returns before that job runs.
     */
    public void clearAllTasks() {
        Thread clearAllTaskThread = new TaskCancelThread(this);
        DownloadVideoManager.getInstance().getExecutor().execute(clearAllTaskThread);
    }

    /**
     * 切 换 下 载
     */
    public void switchToTask(WordVideoModel videoModel) {
        // pause current
        for (String key : DownloadVideoManager.getInstance().getTaskMap().keySet()) {
            // The break means only the first unpaused task found is paused. The target then goes
            // through startOrWaitTask, reusing its map entry if present or building a new task
            // that is inserted after the decision. If the target was itself the running task, it
            // is paused here and then started again when no other task remains unpaused.
            VideoDownloadTask task = DownloadVideoManager.getInstance().getTaskMap().get(key);
            if (!task.isPaused()) {
                task.setPaused(true);
                break;
            }
        }
        VideoDownloadTask downloadVideoTask = DownloadVideoManager.getInstance().getTaskMap().get(videoModel.getTaskId());
        if (null != downloadVideoTask) {
            startOrWaitTask(downloadVideoTask);
        } else {
            VideoDownloadTask task = new VideoDownloadTask(videoModel);
            startOrWaitTask(task);
            DownloadVideoManager.getInstance().getTaskMap().put(videoModel.getTaskId(), task);
        }
    }

    public void pauseRunningAndStartNext() {
        // pause current
        for (String key : DownloadVideoManager.getInstance().getTaskMap().keySet()) {
            // Pauses the first unpaused task, then passes the oldest map entry to startOrWaitTask;
            // that entry can be the task just paused. Example: map A(running), B(paused) leads to
            // A being paused and then restarted, since nothing is left unpaused.
            VideoDownloadTask task = DownloadVideoManager.getInstance().getTaskMap().get(key);
            if (!task.isPaused()) {
                task.setPaused(true);
                break;
            }
        }
        VideoDownloadTask currTask = null;
        for (String key : DownloadVideoManager.getInstance().getTaskMap().keySet()) {
            VideoDownloadTask task = DownloadVideoManager.getInstance().getTaskMap().get(key);
            if (null != task) {
                currTask = task;
                break;
            }
        }
        if (null != currTask) {
            startOrWaitTask(currTask);
        }
    }

    /**
     * 暂 停 下 载
     */
    public synchronized void pauseTask(WordVideoModel videoModel) {
        // synchronized only orders this call against stopCurrentToNextTask; the task stays in the
        // map and its flag is left unchanged.
        VideoDownloadTask downloadVideoTask = DownloadVideoManager.getInstance().getTaskMap().get(videoModel.getTaskId());
        if (null != downloadVideoTask) {
            downloadVideoTask.setPaused(true);
        }
    }

    /**
     * Removes everything for one video in this order: final file and temp file, thread records,
     * map entry (paused first), video record, then the album record when the album has no videos
     * left.
     */
    public void deleteTask(WordVideoModel videoModel) {
        String localPath = videoModel.getLocalPath();
        // The temp path is the local path plus ".le", e.g. "/v/1.mp4" becomes "/v/1.mp4.le".
        String tempPath = getTempPath(localPath);
        if (null != localPath) {
            if (new File(localPath).exists()) {
                new File(localPath).delete();
            }
        }
        if (null != tempPath) {
            if (new File(tempPath).exists()) {
                new File(tempPath).delete();
            }
        }
        // 从 数 据 库 删 除
        downloadDao.deleteThreads(videoModel.getKeyId(), videoModel.getKeyType(), "" + videoModel.getId());
        // Sets the pause flag on the task object before dropping it from the map.
        if (DownloadVideoManager.getInstance().getTaskMap().containsKey(videoModel.getTaskId())) {
            DownloadVideoManager.getInstance().getTaskMap().get(videoModel.getTaskId()).setPaused(true);
            DownloadVideoManager.getInstance().getTaskMap().remove(videoModel.getTaskId());
        }
        downloadDao.deleteVideo(videoModel.getKeyId(), videoModel.getKeyType(), "" + videoModel.getId());

        // The count is read after the video row has been deleted, so 0 means this was the album's
        // last video.
        int lastSize = DownloadVideoManager.getInstance().getAlbumDownloadCount(
                videoModel.getKeyId(), videoModel.getKeyType());
        // 如 果 删 除 了 全 部 ， 那 么 把 专 辑 删 除
        if (lastSize <= 0) {
            DownloadVideoManager.getInstance().deleteAlbumRecords(videoModel.getKeyId(), videoModel.getKeyType());
        }
        // Runs even when the deleted video was not running, so the queue always gets a chance to
        // advance; a download that is still running is left alone.
        startNextWaitingTask();
    }

    /**
     * 停 止 当 前 ， 启 动 下 一 个
     */
    public synchronized void stopCurrentToNextTask(WordVideoModel videoModel) {

        Log.e("ocean", " +++++ stopCurrentToNextTask  ---- ");

        // Pauses and removes the named task, then offers the oldest remaining entry to
        // startOrWaitTask; that entry starts only when no other task is unpaused, and otherwise it
        // is just flagged waiting again. When the named task is not in the map nothing else
        // happens.
        VideoDownloadTask downloadVideoTask = DownloadVideoManager.getInstance().getTaskMap().get(videoModel.getTaskId());
        if (downloadVideoTask != null) {
            downloadVideoTask.setPaused(true);
            DownloadVideoManager.getInstance().getTaskMap().remove(downloadVideoTask.getVideoModel().getTaskId());

            VideoDownloadTask currTask = null;
            for (String key : DownloadVideoManager.getInstance().getTaskMap().keySet()) {
                VideoDownloadTask task = DownloadVideoManager.getInstance().getTaskMap().get(key);
                if (null != task) {
                    currTask = task;
                    break;
                }
            }
            if (null != currTask) {

                startOrWaitTask(currTask);

            } else {
                Log.e("ocean", " +++++ stopCurrentToNextTask currTask == null ---- ");

            }

        } else {

            Log.e("ocean", " ----- stopCurrentToNextTask downloadVideoTask == null ---- ");

        }
    }

    /**
     * Plain string append; a null path gives "null.le", so the result is never null.
     */
    public String getTempPath(String path) {
        String tempPath = path + ".le";
        return tempPath;
    }

    /**
     * Returns the live map rather than a copy, so callers change the shared queue directly.
     */
    public LinkedHashMap<String, VideoDownloadTask> getTaskMap() {
        return taskMap;
    }

    public ExecutorService getExecutor() {
        return executorService;
    }

    public DownloadVideoDao getDownloadDao() {
        return downloadDao;
    }

    /**
     * The key is type then id joined by "_": type "2" and id "15" give "2_15"; adding a key that
     * is already present does nothing.
     */
    public void addOfflineDownloadOperation(String albumType, String albumId) {
        String insertInfo = albumType + "_" + albumId;
        Log.e("ocean_offline", " +++++++++  addOfflineDownloadOperation insertInfo = " + insertInfo);
        if (!offlineDownloadOperations.contains(insertInfo)) {
            offlineDownloadOperations.add(insertInfo);
            Log.e("ocean_offline", " +++++++++  addOfflineDownloadOperation insertInfo  success ---  ");
        }
    }

    /**
     * List.remove(Object) drops the first equal string, and since add keeps keys unique this
     * clears the key completely.
     */
    public void removeOfflineDownloadOperation(String albumType, String albumId) {
        String insertInfo = albumType + "_" + albumId;
        Log.e("ocean_offline", " +++++++++  removeOfflineDownloadOperation insertInfo = " + insertInfo);
        if (offlineDownloadOperations.contains(insertInfo)) {
            offlineDownloadOperations.remove(insertInfo);
            Log.e("ocean_offline", " +++++++++  removeOfflineDownloadOperation insertInfo  success ---  ");
        }
    }

    /**
     * Membership test on the offline list with the same type_id key format.
     */
    public boolean isOfflineDownloadOperating(String albumType, String albumId) {
        String insertInfo = albumType + "_" + albumId;
        Log.e("ocean_offline", " +++++++++  isOfflineDownloadOperating insertInfo = " + insertInfo);
        if (offlineDownloadOperations.contains(insertInfo)) {
            Log.e("ocean_offline", " +++++++++  isOfflineDownloadOperating insertInfo  true ---  ");
            return true;
        } else {
            Log.e("ocean_offline", " +++++++++  isOfflineDownloadOperating insertInfo  false ---  ");
            return false;
        }
    }

    /**
     * Same key format as the offline methods, but checked against allDownloadOperations.
     */
    public boolean isAllDownloadOperating(String albumType, String albumId) {
        String insertInfo = albumType + "_" + albumId;
        Log.e("ocean_add", " +++++++++  isAllDownloadOperating insertInfo = " + insertInfo);

        if (allDownloadOperations.contains(insertInfo)) {
            Log.e("ocean_add", " +++++++++  isAllDownloadOperating insertInfo  true ---  ");
            return true;
        } else {
            Log.e("ocean_add", " +++++++++  isAllDownloadOperating insertInfo  false ---  ");
            return false;
        }
    }

    /**
     * True when the DAO returns at least one completed row for the album id, type and video id; a
     * null or empty result gives false.
     */
    public boolean isVideoDownloaded(String album_id, String album_type, String video_id) {
        List<Map<String, String>> videoInfo = downloadDao.queryCompletedVideos(album_id, album_type, video_id);
        if (videoInfo != null && videoInfo.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Uses queryVideos rather than queryCompletedVideos and reads the "local_path" column of the
     * first row; no rows gives null.
     */
    public String getVideoLocalPath(String album_id, String album_type, String video_id) {
        List<Map<String, String>> videoInfo = downloadDao.queryVideos(album_id, album_type, video_id);
        if (videoInfo != null && videoInfo.size() > 0) {
            String videoFilePath = videoInfo.get(0).get("local_path");
            return videoFilePath;
        }
        return null;
    }

    /**
     * These four methods each build an explicit intent for DownloadVideoService; the action string
     * is what tells the requests apart.
     */
    public void startInitDownloadService(Context context, WordVideoModel item) {
        Intent intent = new Intent(context, DownloadVideoService.class);
        intent.setAction("com.drasato.recite.android.service.action.init.download.task");
        intent.putExtra("intent_video_model", item);
        context.startService(intent);
    }

    public void startDownloadService(Context context, WordVideoModel item) {
        Intent intent = new Intent(context, DownloadVideoService.class);
        intent.setAction("com.drasato.recite.android.service.action.start.download.task");
        intent.putExtra("intent_video_model", item);
        context.startService(intent);
    }

    /**
     * The only one of the four that sends no model extra.
     */
    public void startDownloadVideoService(Context context) {
        Intent intent = new Intent(context, DownloadVideoService.class);
        intent.setAction("com.drasato.recite.android.service.download.video");
        context.startService(intent);
    }

    public void stopCurrentToNextService(Context context, WordVideoModel videoModel) {
        Intent intent = new Intent(context, DownloadVideoService.class);
        intent.setAction("com.drasato.recite.android.service.action.stop.current.next.task");
        intent.putExtra("intent_video_model", videoModel);
        context.startService(intent);
    }

    /**
     * Both counts are delegated to the DAO; the album count is what deleteTask and
     * removeVideoRecord use to decide when to delete the album record.
     */
    public int getTotalDownloadCount() {
        return downloadDao.countUnfinishedVideos();
    }

    public int getAlbumDownloadCount(String album_id, String album_type) {
        return downloadDao.countVideos(album_id, album_type);
    }

    public void updateAlbumOverdue(String album_id, String album_type, String album_overdue) {
        downloadDao.markAlbumOverdue(album_id, album_type, album_overdue);
    }

    public void deleteAlbumRecords(String album_id, String album_type) {
        downloadDao.deleteAlbum(album_id, album_type);
    }

    /**
     * Per-video cleanup for every video the DAO lists under the album (files, thread records, map
     * entries), followed by bulk deletes of the album's video rows and its album row.
     */
    public void deleteAlbumVideos(AlbumModel albumModel) {
        List<WordVideoModel> modelList = downloadDao.queryVideoModels(albumModel.getAlbum_id(), albumModel.getAlbum_type());
        for (WordVideoModel currModel : modelList) {
            String localPath = currModel.getLocalPath();
            String tempPath = getTempPath(localPath);
            if (null != localPath) {
                if (new File(localPath).exists()) {
                    new File(localPath).delete();
                }
            }
            if (null != tempPath) {
                if (new File(tempPath).exists()) {
                    new File(tempPath).delete();
                }
            }
            downloadDao.deleteThreads(currModel.getKeyId(), currModel.getKeyType(), "" + currModel.getId());
            if (DownloadVideoManager.getInstance().getTaskMap().containsKey(currModel.getTaskId())) {
                DownloadVideoManager.getInstance().getTaskMap().get(currModel.getTaskId()).setPaused(true);
                DownloadVideoManager.getInstance().getTaskMap().remove(currModel.getTaskId());
            }
        }
        // The logged values are the longs the DAO delete calls return.
        long videoByAlbumLong = downloadDao.deleteVideos(albumModel.getAlbum_id(), albumModel.getAlbum_type());
        Log.e("DownloadVideoManager", " ++++++++++++++++++++++++  videoByAlbumLong = " + videoByAlbumLong);

        long albumLong = downloadDao.deleteAlbum(albumModel.getAlbum_id(), albumModel.getAlbum_type());
        Log.e("DownloadVideoManager", " ++++++++++++++++++++++++  albumLong = " + albumLong);

        // Restarts the queue by pausing the first unpaused task and offering the oldest remaining
        // entry.
        pauseRunningAndStartNext();
    }

    /**
     * Same cleanup as deleteTask, including the album check, but startNextWaitingTask is not
     * called, so the queue is left as it is.
     */
    public void removeVideoRecord(WordVideoModel videoModel) {
        String localPath = videoModel.getLocalPath();
        String tempPath = getTempPath(localPath);
        if (null != localPath) {
            if (new File(localPath).exists()) {
                new File(localPath).delete();
            }
        }
        if (null != tempPath) {
            if (new File(tempPath).exists()) {
                new File(tempPath).delete();
            }
        }
        // 从 数 据 库 删 除
        downloadDao.deleteThreads(videoModel.getKeyId(), videoModel.getKeyType(), "" + videoModel.getId());
        if (DownloadVideoManager.getInstance().getTaskMap().containsKey(videoModel.getTaskId())) {
            DownloadVideoManager.getInstance().getTaskMap().get(videoModel.getTaskId()).setPaused(true);
            DownloadVideoManager.getInstance().getTaskMap().remove(videoModel.getTaskId());
        }
        downloadDao.deleteVideo(videoModel.getKeyId(), videoModel.getKeyType(), "" + videoModel.getId());

        int lastSize = DownloadVideoManager.getInstance().getAlbumDownloadCount(
                videoModel.getKeyId(), videoModel.getKeyType());
        // 如 果 删 除 了 全 部 ， 那 么 把 专 辑 删 除
        if (lastSize <= 0) {
            DownloadVideoManager.getInstance().deleteAlbumRecords(videoModel.getKeyId(), videoModel.getKeyType());
        }
    }


    /**
     * Callback set handed to InitDownloadThread by initDownloadTask.
     */
    public interface OnInitDownloadListener {
        void onInitSuccess(WordVideoModel videoModel);

        void onInitFailed(String msg);

        void onInitSkipped(String msg);
    }


    /**
     * Callback passed to the confirmation dialog's submit listener by showMobileDataDialog.
     */
    public interface OnNetworkConfirmListener {
        void onConfirm();
    }

    /**
     * Returns true only when connected and either on WiFi or allowed by the video-download
     * setting. With no connection it shows a toast and returns false; on another network with the
     * setting off it shows the dialog, returns false and hands the caller's listener to the dialog
     * instead of running it now.
     */
    public boolean checkNetworkForDownload(Activity activity, final OnNetworkConfirmListener listener) {
        // The setting is read before either network check.
        boolean isAllow = DeckService.getInstance().getSetModel().isVideoDownload();

        if (NetworkStateHelper.currentNetworkType() == NetworkTypeLegacy.NO_CONNECT) {
            ToastUtils.showToast(activity, "网络未连接，请检查网络设置");
            return false;
        }
        if (NetworkStateHelper.currentNetworkType() != NetworkTypeLegacy.WIFI && !isAllow) {
            showMobileDataDialog(activity, listener);
            return false;
        }
        return true;
    }

    /**
     * Outside taps do not close the dialog; cancel gets DismissClickListener, and submit gets
     * ConfirmClickListener holding the caller's listener and the dialog.
     */
    private void showMobileDataDialog(Activity activity, final OnNetworkConfirmListener listener) {
        ConfirmDialogCorner dialogCorner = new ConfirmDialogCorner(activity);
        dialogCorner.setOutsideCancelable(false);
        dialogCorner.setTitleText(activity.getString(R.string.dialog_mobile_data_title));
        dialogCorner.setCancelText(activity.getString(R.string.cancel));
        dialogCorner.setSubmitText(activity.getString(R.string.dialog_mobile_data_submit));
        dialogCorner.setCancelListener(new DismissClickListener(this, dialogCorner));
        dialogCorner.setSubmitListener(new ConfirmClickListener(this, listener, dialogCorner));
        dialogCorner.show();
        // VdsAgent.showDialog is called with the same dialog right after show().
        VdsAgent.showDialog(dialogCorner);
    }

    /**
     * True only when the file exists and its lowercase hex MD5 equals md5Server exactly;
     * TextUtils.equals is case-sensitive, so an uppercase server digest does not match. A null
     * path makes new File throw NullPointerException, which the catch turns into false, and a null
     * md5Server never equals the non-null digest.
     */
    public boolean checkFileMd5(String videoPath, String md5Server) {
        try {
            File file = new File(videoPath);
            if(TextUtils.isEmpty(videoPath)){
                return false;
            }
            if(!file.exists()){
                return false;
            }
            String fileMD5 = getFileMd5(file);
            Log.e("ocean"," +++++++++ fileMd5 = " + fileMD5 );
            if(TextUtils.equals(fileMD5,md5Server)){
                return true;
            }
        } catch(Exception e) { e.printStackTrace(); return false;
        }
        return false;
    }

    /**
     * Streams the file through MD5 and returns 32 lowercase hex digits, or "" when the file is
     * null, missing or unreadable, or MD5 is unavailable.
     */
    public static String getFileMd5(File file) {
        String value = "";
        RandomAccessFile in = null;
        try {
            MessageDigest digester = MessageDigest.getInstance("MD5");
            if (file == null) {
                return "";
            }
            if (!file.exists()) {
                return "";
            }
            in = new RandomAccessFile(file, "r");
            // read buffer size of 10M
            byte[] buffer = new byte[1024 * 1024 * 10];
            int read;
            // read returns how many bytes were filled, and only that many are fed to the digest,
            // so a short final chunk adds no stale buffer data. The 10 MB buffer is allocated anew
            // on every call.
            while ((read = in.read(buffer)) != -1) {
                digester.update(buffer, 0, read);
            }
            // Signum 1 keeps the number positive, but toString(16) drops leading zero digits.
            BigInteger bigInt = new BigInteger(1, digester.digest());
            value = bigInt.toString(16);

            // correct the length of MD5
            while (value.length() < 32) {
                // Pads back to 32 digits: a digest beginning 0x00 0x0a prints as 29 digits and
                // gets three zeros in front.
                value = "0" + value;
            }

            return value;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the file on the success, early-return and error paths
            // alike.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only after one of the caught exceptions.
        return "";

    }
}
