/*
 * Handles the server reply to a data-update check for DataUpdateManager. A successful reply with
 * data is attached to the cache model for the manager's bookId and applied by a new SqlUpdateTask.
 * Otherwise, and on error, the manager's updating flag is cleared. Only onError and onSuccess do
 * anything.
 */
package com.drasato.recite.manager;

import com.drasato.recite.R;
import com.drasato.recite.dbsync.UiHelper;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.models.model.dataUpdate.CacheUpdateModel;
import com.drasato.recite.models.model.dataUpdate.DataUpdateModel;

import java.io.Serializable;
import java.util.List;

class UpdateCallback implements RequestCallback {

	final DataUpdateManager manager;

	UpdateCallback(DataUpdateManager manager) {
		this.manager = manager;
	}

	@Override
	public void onStart2() {}

	@Override
	public void onFinish() {}

	@Override
	public void onError(Exception e) {
		manager.updating = false;
	}

	@Override
	public void onSuccess(Serializable result) {
		// The cast expects a DataUpdateModel; any other Serializable makes it throw
		// ClassCastException.
		DataUpdateModel dataBean = (DataUpdateModel) result;
		// Taken before the task is built, so SqlUpdateTask's logged useTime covers its whole run.
		long preTime = System.currentTimeMillis();
		if (dataBean.isSuccess() && dataBean.getData() != null) {
			// 批量执行内容更新sql
			CacheUpdateModel cacheUpdateModel = manager.getCacheUpdateModel(manager.bookId);
			// The reply is attached to the cache model only when one exists for manager.bookId.
			if (cacheUpdateModel != null) {
				cacheUpdateModel.setDataBean(dataBean);
			}
			new SqlUpdateTask(this, dataBean, cacheUpdateModel, preTime).execute();
		} else {
			// A failed reply or one with no data shows the is_newest string as a toast and clears
			// updating; on the success branch updating is left unchanged here.
			UiHelper.showLayoutToastById(R.string.is_newest);
			manager.updating = false;
		}
	}

	@Override
	public void onListSuccess(List<Serializable> arg0) {}

	@Override
	public void onJson(String json) {}

}
