package com.drasato.recite.game.task;

import android.os.AsyncTask;

import com.drasato.recite.game.core.GameManager;
import com.drasato.recite.game.entity.LevelProgress;

import java.util.List;

/**
 * 加载全部关卡 of the game's current book; the caller shows them in onPostExecute.
 */
public class LoadLevelsTask extends AsyncTask<Void, Void, List<LevelProgress>> {

	@Override
	protected List<LevelProgress> doInBackground(Void... params) {
		return GameManager.getInstance().getLevels();
	}
}
