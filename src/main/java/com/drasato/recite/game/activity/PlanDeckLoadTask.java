/*
 * Loads the plan decks using a context. When loading is done, it hands them to the plan change
 * screen, refreshes that screen's list and logs each deck's name, id and level counts.
 */
package com.drasato.recite.game.activity;

import android.content.Context;

import com.drasato.recite.game.entity.PlanDeckBean;
import com.drasato.recite.gamekit.task.ContextListTask;
import com.drasato.recite.util.AppLogger;

import java.util.List;

/**游戏计划列表*/
class PlanDeckLoadTask extends ContextListTask {

	final GamePlanChangeActivity activity;
	
	PlanDeckLoadTask(GamePlanChangeActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}
	
	@Override
	protected void onPostExecute(List<PlanDeckBean> result) {
		super.onPostExecute(result);
		// The list is stored before refreshList so the refresh sees the new data. The size call
		// below needs the result to be non-null.
		activity.planDecks = result;
		activity.refreshList();
		final int size = activity.planDecks.size();
		for (int i = 0; i < size; i++) {
			final PlanDeckBean deck = activity.planDecks.get(i);
			AppLogger.logDebug("deckDatas=============bookName: " + deck.getBookName() +
					" ,bookId: " + deck.getBookId() + " ,allCount: " + deck.getTotalLevel() +
					" ,finishedCount: " + deck.getFinishedLevel());
		}
	}

}
