/*
 * Builds version parameters from manager.bookId in the background and stores them in
 * manager.dataUpdateSql. It then asks DataVersionManager to check for data updates, passing
 * manager.sqlUpdateCallback.
 */
package com.drasato.recite.manager;

import com.drasato.recite.dbsync.BackgroundTask;
import com.drasato.recite.service.DataVersionManager;

class JsonReloadTask extends BackgroundTask<Void, Void, String> {

	final DataUpdateManager manager;

	JsonReloadTask(DataUpdateManager manager) {
		super();
		this.manager = manager;
	}

	@Override
	protected String doInBackground(Void... arg0) {
		// bookId is read when the background step runs, not when the task is constructed, so a
		// change on the manager before then is picked up.
		String result = DataVersionManager.getInstance().buildVersionParams(manager.bookId);
		return result;
	}

	@Override
	protected void onPostExecute(String result) throws Exception {
		super.onPostExecute(result);
		manager.dataUpdateSql = result;
		// Reads manager.dataUpdateSql right after writing it, so the check receives this task's
		// result.
		DataVersionManager.getInstance().checkDataGetUpdate(manager.dataUpdateSql, manager.sqlUpdateCallback);
	}
}
