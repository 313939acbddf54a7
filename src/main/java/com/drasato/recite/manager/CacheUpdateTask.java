/*
 * Runs a DataUpdateTask for cached update data on behalf of DataUpdateManager, reusing the
 * manager's context and progress dialog. Before it runs, it stops the download service and may
 * show the dialog. On error it only hides the dialog. On completion it hands countFlag back to
 * manager.checkDataUpdateCache.
 */
package com.drasato.recite.manager;

import com.drasato.recite.dbsync.ActivityNavigator;
import com.drasato.recite.models.model.dataUpdate.CacheUpdateModel;
import com.drasato.recite.models.model.dataUpdate.DataUpdateModel;
import com.drasato.recite.sync.DataUpdateTask;

class CacheUpdateTask extends DataUpdateTask {

  final DataUpdateManager manager;

  /**
   * count标志
   **/
  final int countFlag;

  /**
   * 缓存更新对象
   **/
  final CacheUpdateModel cacheUpdateModel;

  CacheUpdateTask(
      DataUpdateManager manager, DataUpdateModel dataMode, CacheUpdateModel cacheUpdateModel, int countFlag) {
    super(dataMode);
    this.manager = manager;
    this.cacheUpdateModel = cacheUpdateModel;
    this.countFlag = countFlag;
  }

  @Override
  protected void onPreExecute() {
    super.onPreExecute();
    if (manager.context != null) {
      ActivityNavigator.stopDownloadService(manager.context);
    }
    // countFlag为1时显示对话框
    boolean showProgress = cacheUpdateModel.getCountFlag() == 1;
    if (showProgress) {
      manager.showProgressDialog(1);
    }
  }

  @Override
  protected void onError(Throwable e) {
    super.onError(e);
    // On error only the dialog is dismissed; checkDataUpdateCache is not called, unlike in
    // onPostExecute.
    manager.dismissProgressDialog();
  }

  @Override
  protected void onPostExecute(Boolean isSuccess) throws Exception {
    super.onPostExecute(isSuccess);
    // Passes the countFlag given to the constructor, not the flag held by cacheUpdateModel.
    manager.checkDataUpdateCache(countFlag);
  }

}
