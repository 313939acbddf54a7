/*
 * Fetches the player's plan decks from GameManager off the main thread and returns them as a plain
 * Object. The context is kept in a protected field for subclasses.
 */
package com.drasato.recite.game.task;

import android.content.Context;
import android.os.AsyncTask;

import com.drasato.recite.game.core.GameManager;
import com.drasato.recite.game.entity.PlanDeckBean;

import java.util.List;

/**
 * 加载玩家的单词计划 for the plan change screen; the list arrives in onDecksLoaded.
 */
public class PlanDeckLoadTask extends AsyncTask<Object, Void, Object> {

	protected Context context;

	public PlanDeckLoadTask(Context context) {
		this.context = context;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return GameManager.getInstance().getPlanDecks();
	}

	/**
	 * An empty hook that subclasses override.
	 */
	protected void onDecksLoaded(List<PlanDeckBean> decks) {
	}
}
