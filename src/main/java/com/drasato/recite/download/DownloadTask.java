/*
 * Downloads the sentence audio, two voice files and images of one word, then reports the word's
 * outcome. startDownload builds a list of DownloadEntry objects for files missing from disk, or
 * also for existing ones when downloadStatus is 2, and submits one DownloadThread per entry to the
 * shared executor. Each thread reports back by its index through onDownloadCompleted or
 * onDownloadFailed, which are synchronized and share the statuses array, one slot per thread. The
 * callback that finds no slot still downloading posts message 2 or 3 to the handler and calls the
 * listener; with nothing to download, the word is marked done at once.
 */
package com.drasato.recite.download;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.drasato.recite.android.application.ApplicationRecite;
import com.drasato.recite.dbsync.FileDownloader;
import com.drasato.recite.dbsync.FileUtils2;
import com.drasato.recite.dbsync.NetworkTypeHelper;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.manager.WordDownloadManager;
import com.drasato.recite.model.ResourceType;
import com.drasato.recite.service.WordManager2;
import com.drasato.recite.models.model.WordModel;
import com.drasato.recite.models.vmodel.UserDeckModel;
import com.drasato.recite.util.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * 当前任务处理类
 */
public class DownloadTask implements DownloadThread.DownloadThreadListener {
    //传递当前UserDeckModel
    private UserDeckModel deck;
    //异步处理句柄
    private Handler handler;
    //单个下载状态
    private DownloadStatus[] statuses;
    //当前下载任务数目
    private int taskCount;
    //回调处理
    private DownloadCallback listener;
    //下载任务列表
    private List<DownloadEntry> entries = new ArrayList<DownloadEntry>();
    //保存单个下载单元word信息，用于更新相关下载状态信息
    private WordModel word;
    //当前下载线程池
    private ExecutorService executor;
    //当前字卡下载进度
    private int progress;
    //保存单个字卡bookId
    private int bookId;
    /**
     * Id used for the per-word directory suffix and for the status update once all files finish;
     * resource lookups use word.getId() instead.
     */
    private int wordId;
    /**
     * When this is 2, files already on disk are downloaded again; it is also sent as arg2 of every
     * status message.
     */
    private int downloadStatus;
    private Context context;
    private String imagePath;
    private String soundPath;
    /**
     * Computed from wordId in the constructor and placed between the base directory and each file
     * name, with no separator added after it.
     */
    private String wordDirName;
    /** 当前word是否在下载,关键redownloading流程  */
    private boolean wordDownloading;

    /**
     * 下载更新回调
     *
     */
    public static interface DownloadCallback {

        /**
         * 通知卡组信息更新
         *
         * @param deck
         */
        void onDeckReady(UserDeckModel deck);
    }

    /**
     * 处理下载任务，下载任务管理
     * @param deck
     * @param word
     * @param bookId
     * @param soundPath
     * @param imagePath
     * @param handler
     * @param progress
     * @param executor 当前线程池
     * @param listener
     * @param downloadStatus
     * @param downloading 当前字卡是否在下载
     */
    public DownloadTask(UserDeckModel deck, WordModel word, int bookId, int wordId,
                        String soundPath, String imagePath, Handler handler, int progress,
                        ExecutorService executor, DownloadCallback listener, Context context, boolean downloading,
                        int downloadStatus) {
        this.word = word;
        this.handler = handler;
        this.deck = deck;
        this.bookId = bookId;
        this.wordId = wordId;
        this.executor = executor;
        this.progress = progress;
        // The deck's download count is overwritten with progress here, before any file is fetched,
        // and the same value later travels in arg1.
        this.deck.setDownloadCount(progress);
        this.listener = listener;
        this.wordDirName = FileUtils2.getWordDirSuffix(wordId);
        this.soundPath = soundPath;
        this.imagePath = imagePath;
        this.context = context;
        this.wordDownloading = downloading;
        this.downloadStatus = downloadStatus;
    }

    /**
     * 开启多线程下载任务
     */
    public void startDownload() {
        // With the word not flagged as downloading, nothing is queued and neither the handler nor
        // the listener hears anything.
        if (!wordDownloading) {
            return;
        }
        startMultiDownload();
    }

    /**
     * 组装下载任务列表
     */
    private void startMultiDownload() {
        String[] images = WordManager2.getInstance().getImages(bookId, word.getId());
        String[] sentences = WordManager2.getInstance().getSentences(bookId, word.getId());
        // Cleared first so entries from an earlier run are neither queued again nor matched by the
        // duplicate check.
        entries.clear();
        // Each collector adds exactly as many entries as it returns, so taskCount equals
        // entries.size() and entry i belongs to thread i. Order matters: sentences are collected
        // before the two voice files, so a voice file whose path equals a sentence file's path, or
        // the other voice file's, counts zero.
        taskCount = collectSentenceTasks(bookId, wordId, sentences) + collectVoiceTask(bookId, wordId,
            word.getUsManSoundFile()) +
            collectVoiceTask(bookId, wordId, word.getEnWomenSoundFile()) +
            collectImageTasks(bookId, wordId, images);
        statuses = new DownloadStatus[taskCount];
        Logger.debug("DownloadTask","startMultiDownload: 开启了bookid"+bookId+"----"+taskCount + "个线程正在下载第"+progress+"个");
        if (taskCount == 0) {
            if (!wordDownloading) {
                return;
            }
            // 3: 单词资源下载完成
            sendStatusMessage(3);
            //下载完成回调
            WordDownloadManager.getInstance().updateWordStatus(bookId, wordId, 1);
            if (listener != null) {
                listener.onDeckReady(deck);
            }
        } else {
            // For example 2 sentence files, 1 voice file and no images give taskCount 3, threads
            // with ids 0, 1 and 2, and statuses of length 3.
            for (int i = 0; i < taskCount; i++) {
                DownloadEntry dlEntity = entries.get(i);
                DownloadThread dlThread = new DownloadThread(dlEntity.getLocalPath(), dlEntity.getUrl(), i, this);
                // The slot is marked downloading before its thread is submitted, so the completion
                // checks count it as pending.
                statuses[i] = DownloadStatus.downloading;
                executor.execute(dlThread);
            }
            // Each thread already holds its own path and URL, so the list is no longer needed.
            entries.clear();
        }
    }

    /**
     * 收集单元图片下载列表
     * @param bookId
     * @param wordId
     * @param datas
     * @return
     */
    public int collectImageTasks(int bookId, int wordId, String[] datas) {
        int count = 0;
        // A null array counts as no images.
        int size = datas == null ? 0 : datas.length;
        for (int i = 0; i < size; i++) {
            String fileName = datas[i];
            if (StringUtils.isEmpty(fileName)) {
                continue;
            }
            String imgPath = imagePath + File.separator + wordDirName + fileName;
            File imgFile = new File(imgPath);
            // An existing image is skipped unless downloadStatus is 2, in which case it is fetched
            // again.
            if (imgFile.exists() && downloadStatus != 2)
                continue;
            String url = FileDownloader.getResourceUrl(ResourceType.IMAGE, fileName);
            // When the application enables it, a ?t= query with the current time in milliseconds
            // is appended, so each request URL differs.
            if (ApplicationRecite.getInstance().isResUrlAddTimeEnabled())
                url = url + "?t=" + System.currentTimeMillis();
            entries.add(new DownloadEntry(imgPath, url));
            count++;
        }
        return count;
    }

    /**
     * 收集单元音频文件下载列表
     * @param bookId
     * @param wordId
     * @param fileName
     * @return
     */
    private int collectVoiceTask(int bookId, int wordId, String fileName) {
        // A null or empty name adds no entry and counts zero.
        if (StringUtils.isEmpty(fileName)) {
            return 0;
        }
        String filePath = soundPath + File.separator + wordDirName + fileName;
        File voiceFile = new File(filePath);

        String url = FileDownloader.getResourceUrl(ResourceType.VOICE, fileName);
        if (ApplicationRecite.getInstance().isResUrlAddTimeEnabled())
            url = url + "?t=" + System.currentTimeMillis();
        DownloadEntry entry = new DownloadEntry(filePath, url);
        // The duplicate check uses local paths, so a voice file whose path matches an entry
        // already queued is skipped, even with downloadStatus 2.
        if (isDuplicateEntry(entry) || (voiceFile.exists() && downloadStatus != 2))
            return 0;
        entries.add(entry);
        return 1;
    }

    /**
     * 判断是否重复提交下载任务
     * @param entry
     * @return
     */
    private boolean isDuplicateEntry(DownloadEntry entry) {
        for (DownloadEntry e : entries) {
            // Queued entries with an empty local path are never treated as matches; the scan is
            // linear over the current queue.
            if (StringUtils.isEmpty(e.getLocalPath())) {
                continue;
            }
            if (e.getLocalPath().equals(entry.getLocalPath())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 收集例句下载列表
     * @param bookId
     * @param wordId
     * @param datas
     * @return
     */
    private int collectSentenceTasks(int bookId, int wordId, String[] datas) {
        int count = 0;
        int size = datas == null ? 0 : datas.length;
        // Same filtering as images, but files go under soundPath and their URLs are built as VOICE
        // resources.
        for (int i = 0; i < size; i++) {
            String fileName = datas[i];
            if (StringUtils.isEmpty(fileName)) {
                continue;
            }
            String filePath = soundPath + File.separator + wordDirName + fileName;
            File sentenFile = new File(filePath);
            if (sentenFile.exists() && downloadStatus != 2)
                continue;
            String url = FileDownloader.getResourceUrl(ResourceType.VOICE, fileName);
            if (ApplicationRecite.getInstance().isResUrlAddTimeEnabled())
                url = url + "?t=" + System.currentTimeMillis();
            entries.add(new DownloadEntry(filePath, url));
            count++;
        }
        return count;
    }

    /**
     * 发送Message消息处理下载结果
     * @param what
     */
    private void sendStatusMessage(int what) {
        // what carries the status code, obj the deck, arg1 progress and arg2 the word's dlStatus
        // when it was started (the deck carries the book id).
        Message msg = handler.obtainMessage();
        msg.what = what;
        msg.obj = deck;
        msg.arg1 = progress;
        msg.arg2 = downloadStatus;
        // The handler processes the message on its Looper's thread, so the callbacks return
        // without waiting for it.
        handler.sendMessage(msg);
    }

    /**
     * 单线程下载失败回调
     * @param id
     * @param cause
     */
    @Override
    public synchronized void onDownloadFailed(int id, String cause) {
        // id is the index the thread was given in startMultiDownload.
        statuses[id] = DownloadStatus.error;
        // The flag ends true only when no slot is still downloading, meaning this is the last
        // thread to report; e.g. [completed, error] gives true and failure is posted, while
        // [error, downloading] gives false and nothing is sent.
        boolean downloading = true;
        for (int i = 0; i < statuses.length; i++) {
            if (statuses[i] == DownloadStatus.downloading) {
                downloading = false;
                break;
            }
        }
        if (downloading) {
            // 2: 单词资源下载失败
            sendStatusMessage(2);
            // The listener is called only while the network is connected; offline, the failure
            // message is posted but the deck is not handed on.
            if (NetworkTypeHelper.isConnected(context)) {
                if (listener != null) {
                    //下载完成回调
                    listener.onDeckReady(deck);
                }
            }
        }
    }

    /**
     * 单线程下载完成回调
     * @param id
     */
    @Override
    public synchronized void onDownloadCompleted(int id) {
        // Whichever callback finds no slot still downloading decides the outcome. If another slot
        // ended in error, failure is reported instead and the word is not marked done.
        if (!wordDownloading) {
            return;
        }
        statuses[id] = DownloadStatus.completed;
        boolean downloading = true;
        boolean failed = false;
        // The loop stops at the first slot still downloading; otherwise it records whether any
        // slot errored. For example [completed, error, completed] takes the failure branch,
        // [completed, completed] marks the word done, and [completed, downloading] reports
        // nothing.
        for (int i = 0; i < statuses.length; i++) {
            if (statuses[i] == DownloadStatus.downloading) {
                downloading = false;
                break;
            }
            if (statuses[i] == DownloadStatus.error) {
                failed = true;
            }
        }
        if (downloading && failed) {
            // 2: 单词资源下载失败
            sendStatusMessage(2);
            if (NetworkTypeHelper.isConnected(context) && listener != null) {
                listener.onDeckReady(deck);
            }
            return;
        }
        if (downloading) {
            //下载完成回调
            WordDownloadManager.getInstance().updateWordStatus(bookId, wordId, 1);
            sendStatusMessage(3);
            if (listener != null) {
                //下载完成回调
                listener.onDeckReady(deck);
            }
        }
    }

}
