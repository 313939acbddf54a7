/*
 * Runs a DataUpdateTask for data received by UpdateCallback.onSuccess, which builds it with the
 * cache model for manager.bookId and a start timestamp. All manager access goes through
 * callback.manager. Before it runs, it stops the download service and may show the progress
 * dialog. After an error or on completion it calls checkDataUpdateCache with the cache model's
 * countFlag. On completion it also logs the result, the manager's updating flag and the elapsed
 * time.
 */
package com.drasato.recite.manager;

import com.drasato.recite.dbsync.ActivityNavigator;
import com.drasato.recite.models.model.dataUpdate.CacheUpdateModel;
import com.drasato.recite.models.model.dataUpdate.DataUpdateModel;
import com.drasato.recite.sync.DataUpdateTask;
import com.drasato.recite.util.Logger;

class SqlUpdateTask extends DataUpdateTask {

  final UpdateCallback callback;
  // 缓存更新对象
  final CacheUpdateModel cacheUpdateModel;
  // 开始执行时间
  final long startTime;

  SqlUpdateTask(
      UpdateCallback callback, DataUpdateModel dataMode, CacheUpdateModel cacheUpdateModel, long startTime) {
    super(dataMode);
    this.callback = callback;
    this.cacheUpdateModel = cacheUpdateModel;
    this.startTime = startTime;
  }

  @Override
  protected void onPreExecute() {
    super.onPreExecute();
    if (callback.manager.context != null) {
      ActivityNavigator.stopDownloadService(callback.manager.context);
    }
    // countFlag为1时显示对话框
    boolean showProgress = cacheUpdateModel.getCountFlag() == 1;
    if (showProgress) {
      callback.manager.showProgressDialog(1);
    }
  }

  @Override
  protected void onError(Throwable e) {
    super.onError(e);
    callback.manager.dismissProgressDialog();
    // Unlike CacheUpdateTask, an error does not end the chain: after the dialog is hidden the
    // cache check still runs.
    int countFlag = cacheUpdateModel.getCountFlag();
    callback.manager.checkDataUpdateCache(countFlag);
  }

  @Override
  protected void onPostExecute(Boolean isSuccess) throws Exception {
    super.onPostExecute(isSuccess);
    long endTime = System.currentTimeMillis();
    // Milliseconds since UpdateCallback took its timestamp; startTime 1000 and endTime 3500 give
    // useTime 2500. This includes the time before the task started running, not only the batch
    // itself.
    long useTime = endTime - startTime;
    String tag = "myUpdate";
    String logInfo =
        "批量执行内容更新sql的返回结果: result= "
            + isSuccess
            + " ,isRunning="
            + callback.manager.updating
            + " ,useTime: "
            + useTime;
    Logger.debug(tag, logInfo);
    int countFlag = cacheUpdateModel.getCountFlag();
    callback.manager.checkDataUpdateCache(countFlag);
  }

}
