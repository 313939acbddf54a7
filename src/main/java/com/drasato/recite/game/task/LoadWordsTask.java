/*
 * Delegates to GameManager.buildGameWords off the main thread; the caller reads the round's words
 * in onPostExecute.
 */
package com.drasato.recite.game.task;

import android.os.AsyncTask;

import com.drasato.recite.game.core.GameManager;
import com.drasato.recite.game.entity.GameWordBean;

import java.util.List;

/**
 * 加载本关的单词 with their definitions.
 */
public class LoadWordsTask extends AsyncTask<Void, Void, List<GameWordBean>> {

	@Override
	protected List<GameWordBean> doInBackground(Void... params) {
		return GameManager.getInstance().buildGameWords();
	}
}
