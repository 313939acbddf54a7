/*
 * Runs the per-book content update in two stages: first an SQL data update chosen by a countFlag,
 * then downloading the book's word resources, with a progress dialog and a listener for hints and
 * status. startUpdate is the entry point; it either replays a flag cached for the book or starts
 * JsonLoadTask, whose result CheckUpdateCallback uses to choose the next step. The steps run
 * through package-private methods and helper tasks that call back into this singleton and share
 * its bookId, context, listener, updating and largeUpdate fields. Update models and word ids are
 * cached in two maps keyed by book id, so a repeated start for the same book reuses them. The
 * updating flag stops overlapping runs; stopUpdate, the hint branches and failed tasks clear it.
 */
package com.drasato.recite.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.drasato.recite.R;
import com.drasato.recite.android.ui.views.dialog.ProgressBarDialog;
import com.drasato.recite.dbsync.ActivityNavigator;
import com.drasato.recite.dbsync.ListUtils;
import com.drasato.recite.dbsync.NetworkTypeHelper;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.dbsync.UiHelper;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.models.model.dataUpdate.CacheUpdateModel;
import com.drasato.recite.models.model.dataUpdate.DataUpdateModel;
import com.drasato.recite.service.DataVersionManager;
import com.drasato.recite.sync.WordSyncController;

import com.drasato.recite.util.Logger;

import java.util.HashMap;
import java.util.List;

//升级逻辑
public class DataUpdateManager {
    /**
     * 单例对象
     */
    public static volatile DataUpdateManager instance;

    /**
     * 内容更新进度条dialog
     */
    private ProgressBarDialog progressDialog;

    /**
     * 创建进度条dialog时使用的context
     */
    private Context dialogContext;

    /**
     * 当前正在执行的bookId
     */
    int bookId;

    /**
     * 当前正在执行更新的内容的sql信息
     */
    String dataUpdateSql;

    /**
     * 当前正在执行的UI界面
     */
    Context context;

    /**
     * 是否正在执行更新
     */
    boolean updating = false;

    /**
     * 是否为大量词汇更新（大于10个）
     */
    boolean largeUpdate = false;

    /**
     * 是否正在同步内容，初始为false
     */
    private volatile boolean syncing = false;

    /**
     * 大量词汇更新的数量阈值
     */
    private final int maxBatchSize = 10;

    /**
     * 资源要下载的空间比例数
     */
    private final float spaceRatio = 0.3f;

    /**
     * 当前正在每本书对应的缓存更新类
     */
    private HashMap<Integer, CacheUpdateModel> cacheUpdateModels = null;

    /**
     * 当前正在更新的内容每本书对应的缓存内容资源信息
     */
    private HashMap<Integer, List<Integer>> wordIdsByBook = null;

    /**
     * 常量：完全应该有后台决定是否更新，如果不更新显示tips内容
     */
    private final int countFlagOne = 1;

    /**
     * 常量：无需更新内容
     */
    private final int countFlagTwo = 2;

    /**
     * 更新的监听者
     */
    DataUpdateListener listener;

    /**
     * Replaced on each dispatchWordUpdate after the previous one is cancelled; startWordDownload
     * and stopUpdate act on whichever is current.
     */
    private WordSyncController downloader;


    /**
     * 监听sql更新接口的返回结果
     */
    RequestCallback sqlUpdateCallback = new UpdateCallback(this);


    /**
     * 请求检测内容更新数量接口
     */
    RequestCallback checkUpdateCallback = new CheckUpdateCallback(this);

    /**
     * 资源更新进度条Handler
     */
    Handler progressHandler = new ProgressHandler(this, Looper.getMainLooper());

    /**
     * 提示框的listener
     */
    private ProgressBarDialog.CloseCallback dialogListener = new DownloadDialogListener(this);

    private DataUpdateManager() {
    }

    /**
     * 处理sql更新接口返回的主要逻辑
     *
     * @param countFlag     是否更新类型
     * @param hintMsg       提示消息
     * @param isMaxResUpdate 是否大量资源更新
     */
    private void handleCountFlag(int countFlag, String hintMsg, boolean isMaxResUpdate) throws Exception {
        // Same branching as CheckUpdateCallback but from cached values: 2 goes to the word
        // resources, 0 to the data update, and 1 ends the run with the hint.
        if (countFlag == countFlagTwo) {
            prepareWordUpdate(countFlagTwo);
        } else if (countFlag == 0) {

            requestDataUpdate();
        } else if (countFlag == countFlagOne) {

            updating = false;
            if (listener != null) {
                listener.showHint(hintMsg);
            }
        }

        //大量词汇更新
        if (isMaxResUpdate && listener != null) {
            // Independent of the flag: a large cached list for this book also triggers showHint
            // with the same message.
            listener.showHint(hintMsg);
        }
    }

    /**
     * 主要业务逻辑提供
     */
    public void startUpdate(int bookId, DataUpdateListener listener, Context context) {
        //seesion检测：sql更新未返回时退出当前步骤,当前已有正在围绕一本书进行更新操作
        if (updating) {
            // A second start while one runs is ignored even for another book, and its listener and
            // context are not applied.
            return;
        }

        // Switching books drops the SQL fetched earlier so requestDataUpdate fetches it again;
        // both per-book maps are kept.
        if (this.bookId != bookId) {
            dataUpdateSql = null;
            this.bookId = bookId;
        }

        setListener(listener);
        this.context = context;
        // Set before branching; the catch below clears it if a step throws, so a failed start does
        // not block later ones.
        updating = true;
        try {
            CacheUpdateModel cacheModel = getCacheUpdateModel(bookId);
            if (cacheModel != null) {
                // A book whose update already completed goes straight to finishUpdate, which
                // broadcasts, marks the book's model done and restarts the download service.
                if (cacheModel.isExecuteSuccess()) {
                    //更新资源都执行完毕之后
                    finishUpdate();
                } else {
                    Logger.debug("myUpdate", "executeUpdate 从缓存中读取要更新的数据状态");
                    String hintMsg = cacheModel.getHintMsg();
                    int countFlag = cacheModel.getCountFlag();
                    // Decided from the cached word ids for the book, not from the largeUpdate
                    // field.
                    boolean isMaxResUpdate = isLargeUpdate();
                    handleCountFlag(countFlag, hintMsg, isMaxResUpdate);
                }
            } else {
                //请求检测内容更新数量
                requestCheckUpdateCount(bookId);
            }
        } catch (Exception e) {
            e.printStackTrace();
            updating = false;
        }
    }

    /**
     * 请求检测内容更新数量的接口
     */
    private void requestCheckUpdateCount(int bookId) {
        Logger.debug("myUpdate", "requestCheckUpdateCount 执行请求检测内容更新数量接口");
        // Runs asynchronously, so startUpdate returns with updating still true until a later step
        // ends the run.
        JsonLoadTask jsonLoadTask = new JsonLoadTask(this, bookId);
        jsonLoadTask.execute();
    }

    /**
     * 请求更新的接口
     */
    private void requestUpdateSql() {
        JsonReloadTask jsonReloadTask = new JsonReloadTask(this);
        jsonReloadTask.execute();
    }

    /**
     * 执行后台的更新sql更新逻辑
     */
    final void requestDataUpdate() throws Exception {
        // Without a connection the run ends with a toast; with one, a stored dataUpdateSql is
        // reused, and only when it is empty is it fetched again through JsonReloadTask.
        if (!NetworkTypeHelper.isConnected(context)) {
            //网络没打开，提示并结束
            UiHelper.showLayoutToastById(R.string.no_network);
            updating = false;
            return;
        }

        Logger.debug("myUpdate", "requestDataUpdateSql执行更新sql获取接口请求");
        if (StringUtils.isEmpty(dataUpdateSql)) {
            //没有sql信息，重新访问接口
            requestUpdateSql();
        } else {
            //已有sql信息，直接用
            DataVersionManager.getInstance().checkDataGetUpdate(dataUpdateSql, sqlUpdateCallback);
        }
    }

    /**
     * 恢复更新
     */
    public void resumeUpdate() throws Exception {
        // The download service is stopped while this update runs; finishUpdate and the dialog's
        // close button restart it.
        if (context != null) {
            ActivityNavigator.stopDownloadService(context);
        }

        List<Integer> result = getCachedWordIds(bookId);
        // With no cached ids it replays the cached model; with ids it dispatches them as flag 1,
        // which reloads the ids through LoadWordIdsTask.
        if (ListUtils.isEmpty(result)) {
            executeCachedUpdate();
        } else {
            dispatchWordUpdate(result, countFlagOne);
        }
    }

    /**
     * 执行从内部缓存中获取数据后，执行对应的逻辑
     */
    public void executeCachedUpdate() throws Exception {
        updating = true;
        CacheUpdateModel localCache = getCacheUpdateModel(bookId);
        if (localCache != null) {
            int countFlag = localCache.getCountFlag();
            DataUpdateModel dataBean = localCache.getDataBean();

            // Only flag 1 with a stored DataUpdateModel is replayed through CacheUpdateTask; flag
            // 1 without one asks again, and any other flag goes straight to the word resources.
            if (countFlag == countFlagOne) {
                if (dataBean != null) {
                    CacheUpdateTask cacheUpdateTask = new CacheUpdateTask(this, dataBean, localCache, countFlag);
                    cacheUpdateTask.execute();
                } else {
                    requestDataUpdate();
                }
            } else {
                prepareWordUpdate(countFlag);
            }
        } else {
            requestDataUpdate();
        }
    }

    /**
     * 内容更新sql执行之后：标记缓存的更新已执行，再接着更新单词资源
     */
    void checkDataUpdateCache(int countFlag) {
        markCachedSuccess();
        prepareWordUpdate(countFlag);
    }

    /**
     * 标示从内存中读出的缓存更新内容都已经执行完毕
     */
    public void markCachedSuccess() {
        // Marks the cached model of the current book only. With no models, the
        // listener is not notified.
        int size = cacheUpdateModels == null ? 0 : cacheUpdateModels.size();
        if (size <= 0) {
            return;
        }

        CacheUpdateModel cm = cacheUpdateModels.get(bookId);
        if (cm != null) {
            cm.setExecuteSuccess(true);
        }

        // Runs when any book has a model, even if the current book has none.
        if (listener != null) {
            listener.onSyncFinished(true);
        }
    }

    /**
     * 更新资源准备
     *
     * @param countFlag 是否更新类型
     */
    void prepareWordUpdate(int countFlag) {
        // Cached ids for the book are used as they are; otherwise LoadCachedWordsTask reads them
        // off the main thread and calls back into dispatchWordUpdate or finishUpdate.
        List<Integer> result = getCachedWordIds(bookId);
        if (ListUtils.isEmpty(result)) {
            LoadCachedWordsTask loadCachedWordsTask = new LoadCachedWordsTask(this, countFlag);
            loadCachedWordsTask.execute();
        } else {
            dispatchWordUpdate(result, countFlag);
        }
    }

    /**
     * 分发更新
     */
    void dispatchWordUpdate(List<Integer> wordIds, int countFlag) {
        // Reset on every dispatch so a size from an earlier run does not switch on the progress
        // dialog.
        largeUpdate = false;
        if (downloader != null) {
            // Cancelled first, so only the new controller downloads and reports to
            // progressHandler.
            downloader.cancel();
        }
        downloader = new WordSyncController(context);

        int size = wordIds == null ? 0 : wordIds.size();
        // Flag 1 reloads the ids through LoadWordIdsTask and downloads them without asking; more
        // than 10 ids marks the run as large for the progress dialog.
        if (countFlag == countFlagOne) {
            if (size > maxBatchSize) {
                largeUpdate = true;
            }

            LoadWordIdsTask loadWordIdsTasks = new LoadWordIdsTask(this);
            loadWordIdsTasks.execute();

        } else if (size > maxBatchSize) {
            //大量词汇更新:提示所需空间
            updating = false;
            largeUpdate = true;
            if (listener != null) {
                // Space figure for the hint: 25 ids give ceil(25 × 0.3) = ceil(7.5) = 8.
                int spaceSize = (int) Math.ceil(size * spaceRatio);
                String msg = context.getString(R.string.magic_update_content, spaceSize);
                // Stored as the book's model, replacing any model CheckUpdateCallback cached for
                // it.
                CacheUpdateModel model = new CacheUpdateModel();
                model.setHintMsg(msg);
                addCacheUpdateModel(bookId, model);
                listener.showHint(msg);
            }
        } else {
            // Ten ids or fewer are downloaded at once without a hint.
            notifyListenerStatus();
            //启动内容更新
            startWordDownload(wordIds);
        }

    }

    /**
     * 结束更新
     */
    final void finishUpdate() {
        //需要发送更新广播
        sendOfflineBroadcast();

        // Order: broadcast, close the dialog, report status, mark the book done, then clear the
        // flags and restart the download service.
        dismissProgressDialog();
        notifyListenerStatus();

        CacheUpdateModel update = getCacheUpdateModel(bookId);
        if (update != null) {
            update.setExecuteSuccess(true);
        }

        // Clears updating and syncing so a new run can start.
        stopUpdate();
        if (context != null) {
            ActivityNavigator.restartDownloadService(context);
        }
    }

    /**
     * 当前同步是否属于大量词汇
     */
    public boolean isLargeUpdate() {
        if (wordIdsByBook == null) {
            return false;
        }
        List<Integer> ids = wordIdsByBook.get(bookId);
        int size = ids == null ? 0 : ids.size();
        // More than 10 ids counts as large: 11 ids give true, 10 give false.
        return size > maxBatchSize;
    }

    public CacheUpdateModel getCacheUpdateModel(int bookId) {
        // Null until addCacheUpdateModel first runs, so a book is treated as having no model until
        // then.
        if (cacheUpdateModels == null) {
            return null;
        }
        Logger.debug("myUpdate", "getCacheUpdateModel 从缓存中获取缓存对象");
        return cacheUpdateModels.get(bookId);
    }

    void addCacheUpdateModel(int bookId, CacheUpdateModel model) {
        Logger.debug("myUpdate", "addCacheUpdateModel添加缓存对象: bookId=" + bookId);
        if (cacheUpdateModels == null) {
            cacheUpdateModels = new HashMap<>();
        }
        cacheUpdateModels.put(bookId, model);
    }

    private List<Integer> getCachedWordIds(int deckId) {
        return wordIdsByBook == null ? null : wordIdsByBook.get(deckId);
    }

    /**
     * Lazily created; the list is stored by reference and stays until replaced, so later runs for
     * the book reuse it.
     */
    void putCachedWordIds(int bookId, List<Integer> wordIds) {
        if (wordIdsByBook == null) {
            wordIdsByBook = new HashMap<>();
        }
        wordIdsByBook.put(bookId, wordIds);
    }


    /**
     * 设置更新侦听者
     *
     * @param l 监听
     */
    private void setListener(DataUpdateListener l) {
        this.listener = l;
    }

    /**
     * 是否正在执行更新
     */
    public boolean isUpdating() {
        return updating;
    }

    /**
     * 执行资源更新操作
     */
    void startWordDownload(List<Integer> wordIds) {
        // Stays true until stopUpdate runs, which happens through finishUpdate or the dialog's
        // close button.
        syncing = true;

        // A large run shows the progress bar with a close button; a small one closes the dialog,
        // reports status and marks the book's model done before downloading.
        if (largeUpdate) {
            showProgressDialog(countFlagTwo);
        } else {
            Logger.debug("少量内容更新执行完毕，开始执行资源更新下载操作");
            dismissProgressDialog();
            notifyListenerStatus();
            CacheUpdateModel cacheModel = getCacheUpdateModel(bookId);
            if (cacheModel != null) {
                cacheModel.setExecuteSuccess(true);
            }
        }

        // Progress and completion come back as messages on progressHandler, which runs on the main
        // looper.
        downloader.start(wordIds, progressHandler);
        if (context != null) {
            // Called after the download starts, keeping the download service stopped while this
            // controller runs.
            ActivityNavigator.stopDownloadService(context);
        }

    }

    /**
     * 停止更新
     */
    public void stopUpdate() {
        if (downloader != null) {
            // Cancels any running download before the flags are cleared.
            downloader.cancel();
        }

        updating = false;
        syncing = false;
    }

    /**
     * 展示更新下载进度窗口
     *
     * @param mode 弹框显示模式
     */
    final void showProgressDialog(int mode) {
        // Without a context nothing is shown, because the dialog needs one to be built.
        if (context == null) {
            return;
        }

        // One dialog instance is reused across updates while the context stays the same.
        if (progressDialog != null && dialogContext != context) {
            progressDialog = null;
        }
        if (progressDialog == null) {
            dialogContext = context;
            progressDialog = new ProgressBarDialog(context);
            progressDialog.setProgressCallback(dialogListener);
            // Not cancelable, so the close button, through DownloadDialogListener, is the way for
            // the user to stop.
            progressDialog.setCancelable(false);
            progressDialog.setMessageText(context.getString(R.string.dialog_word_update_text));
        }

        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }

        // Mode 2 shows a bar reset to 0 with a close button; mode 1 shows only a spinner.
        if (mode == countFlagTwo) {
            progressDialog.updateProgress(0);
            progressDialog.showCloseButton();
            progressDialog.showProgressHolder();
        } else if (mode == countFlagOne) {
            progressDialog.showCircleBar();
        }
    }

    /**
     * 通知监听者更新状态
     */
    final void notifyListenerStatus() {
        if (listener != null) {
            // Passes the fixed status code 8 to the listener.
            listener.setStatus(8);
        }
    }

    /**
     * 发送离线 id 单词 更新成功
     * 需要发送更新广播
     */
    final void sendOfflineBroadcast() {
        Intent intent = new Intent();
        // intent 数据
        intent.putExtra("deck_id", bookId);
        intent.putExtra("offline_dl_status", 0);
        intent.setAction("ileci.intent.action.OFFLINE_DL_STATUS");
        // Sent through LocalBroadcastManager, so only receivers registered inside this app get it.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 更新进度目录
     *
     * @param max      最大值
     * @param progress 当前的进度
     */
    void updateProgress(int max, int progress) {
        // Builds the dialog in mode 2 if none exists yet; for example, max 50 and progress 20 show
        // 20 of 50.
        if (progressDialog == null) {
            showProgressDialog(countFlagTwo);
        }
        progressDialog.setMax(max);
        progressDialog.updateProgress(progress);
    }

    /**
     * 关闭提示框
     */
    final void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public int getBookId() {
        return bookId;
    }

    /**
     * 外部判断是否正在同步
     */
    public boolean isSyncing() {
        return syncing;
    }

    /**
     * Double-checked locking on the volatile instance, so only one manager is built even if the
     * first calls race.
     */
    public static DataUpdateManager getInstance() {
        if (instance == null) {
            synchronized (DataUpdateManager.class) {
                if (instance == null) {
                    instance = new DataUpdateManager();
                }
            }
        }
        return instance;
    }

    /**
     * 更新状态的listener
     */
    public interface DataUpdateListener {
        /**
         * 设置窗口展示内容
         *
         * @param hintMsg 提示信息
         */
        void showHint(String hintMsg);

        /**
         * 设置用户状态
         *
         * @param status 用户状态码
         */
        void setStatus(int status);

        /**
         * 同步更新结束后，更新任务逻辑
         *
         * @param syncDone sql及相关资源是否都已同步完成
         */
        void onSyncFinished(boolean syncDone);
    }

}
