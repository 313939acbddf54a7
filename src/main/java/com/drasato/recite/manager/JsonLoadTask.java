/*
 * Builds version parameters for a given type in the background and stores the resulting string in
 * DataUpdateManager.dataUpdateSql. It then asks DataVersionManager to check for data count updates
 * with the manager's checkUpdateCallback.
 */
package com.drasato.recite.manager;

import com.drasato.recite.dbsync.BackgroundTask;
import com.drasato.recite.service.DataVersionManager;

class JsonLoadTask extends BackgroundTask<Void, Void, String> {

	final DataUpdateManager manager;

	final int type;

	JsonLoadTask(DataUpdateManager manager, int type) {
		super();
		this.manager = manager;
		this.type = type;
	}

	@Override
	protected String doInBackground(Void... arg0) {
		String result = DataVersionManager.getInstance().buildVersionParams(type);
		return result;
	}

	@Override
	protected void onPostExecute(String result) throws Exception {
		super.onPostExecute(result);
		// The result is written to the manager before the check starts, so the manager's field
		// already holds it when checking begins.
		manager.dataUpdateSql = result;
		DataVersionManager.getInstance().checkDataCountUpdate(result, manager.checkUpdateCallback);
	}

}
