package com.drasato.recite.game.task;

import android.os.AsyncTask;

import com.drasato.recite.game.core.GameManager;

/**
 * 最近8天的游戏记录, oldest first.
 */
public class RecordsLoadTask extends AsyncTask<Void, Void, Object> {

	@Override
	protected Object doInBackground(Void... params) {
		return GameManager.getInstance().getRecords();
	}
}
