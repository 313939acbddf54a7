package com.drasato.recite.game.task;

import android.os.AsyncTask;

import com.drasato.recite.dao2.DeckDao;

/**
 * 切换游戏词书: params are pairs of (bookId, isGameCurrent), e.g. {old, 0, new, 1}.
 */
public class PlanChangeTask extends AsyncTask<Integer, Void, Object> {

	@Override
	protected Object doInBackground(Integer... params) {
		DeckDao deckDao = new DeckDao();
		for (int i = 0; i + 1 < params.length; i += 2) {
			deckDao.setGameCurrent(params[i], params[i + 1]);
		}
		return null;
	}

	@Override
	protected void onPostExecute(Object result) {
		onPostExecute((Void) result);
	}

	/** The switch is stored, on the main thread. */
	protected void onPostExecute(Void result) {
	}
}
