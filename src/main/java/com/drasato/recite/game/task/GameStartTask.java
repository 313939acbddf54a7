package com.drasato.recite.game.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.drasato.recite.dao.GameWordInfoDao;
import com.drasato.recite.dao.WordItemDao;
import com.drasato.recite.dao2.DeckDao;
import com.drasato.recite.game.activity.GameLevelChoiceActivity;
import com.drasato.recite.game.core.GameManager;
import com.drasato.recite.game.mode.GameModeConfig.GameModeType;
import com.drasato.recite.game.util.GameLog;

import java.util.List;

/**
 * 开启游戏: ids[0] is the book to play, ids[1] (when given) the book played so far. Makes the book
 * the game's current one, builds its level table on first play, and opens the level map: as a new
 * screen when started from outside the game, else on the level map already open.
 */
public class GameStartTask extends AsyncTask<Void, Void, Boolean> {

	private Context context;
	private Integer[] ids;
	private boolean fromOutside;
	private Runnable onStarted;

	public GameStartTask(Context context, Integer[] ids, boolean fromOutside, Runnable onStarted) {
		this.context = context;
		this.ids = ids;
		this.fromOutside = fromOutside;
		this.onStarted = onStarted;
	}

	public void start() {
		execute();
	}

	/**
	 * 关卡模式: every 10th level is an unlock level, every 5th a time-attack level, every 5th
	 * starting from level 3 a double-hit level that needs 3 hits in a row; the rest are standard.
	 */
	static int[] levelMode(int levelId) {
		if (levelId % 10 == 0) {
			return new int[] { GameModeType.UNLOCK.getValue(), 0 };
		} else if (levelId % 5 == 0) {
			return new int[] { GameModeType.AGAI_TIME.getValue(), 0 };
		} else if (levelId % 5 == 3) {
			return new int[] { GameModeType.DOUBLE_HIT.getValue(), 3 };
		}
		return new int[] { GameModeType.STANDARD.getValue(), 0 };
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		int bookId = ids[0];
		if (bookId <= 0) {
			return false;
		}
		DeckDao deckDao = new DeckDao();
		if (ids.length > 1 && ids[1] != bookId) {
			deckDao.setGameCurrent(ids[1], 0);
		}
		deckDao.setGameCurrent(bookId, 1);
		GameManager.getInstance().reset();
		if (GameManager.getInstance().needsDataLoad(bookId)) {
			List<Integer> wordIds = new WordItemDao().getWordIds(bookId);
			if (wordIds == null || wordIds.isEmpty()) {
				GameLog.logError("词书没有单词, bookId: " + bookId);
				return false;
			}
			int[][] modes = new int[wordIds.size() + 1][];
			for (int i = 0; i < modes.length; i++) {
				modes[i] = levelMode(i);
			}
			new GameWordInfoDao(bookId).createLevels(wordIds, modes);
			GameManager.getInstance().reset();
		}
		return true;
	}

	@Override
	protected void onPostExecute(Boolean started) {
		if (!started) {
			return;
		}
		Intent intent = new Intent(context, GameLevelChoiceActivity.class);
		if (fromOutside) {
			if (!(context instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
		} else {
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		}
		context.startActivity(intent);
		if (onStarted != null) {
			onStarted.run();
		}
	}
}
