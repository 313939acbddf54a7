/*
 * Loads game records through GameManager off the main thread. onPostExecute casts the result and
 * passes it to the typed overload that subclasses override.
 */
package com.drasato.recite.game.task;

import android.os.AsyncTask;

import com.drasato.recite.game.core.GameManager;
import com.drasato.recite.game.entity.GameRecordBean;

import java.util.List;

/**
 * 最近8天的游戏记录, oldest first.
 */
public class RecordsLoadTask extends AsyncTask<Void, Void, Object> {

	@Override
	protected Object doInBackground(Void... params) {
		return GameManager.getInstance().getRecords();
	}

	@Override
	protected void onPostExecute(Object result) {
		// This is an unchecked cast of whatever getRecords returned.
		onPostExecute((List<GameRecordBean>) result);
	}

	/** The records, on the main thread. */
	protected void onPostExecute(List<GameRecordBean> records) {
	}
}
