/*
 * Runs after the plan change work finishes. super.onPostExecute runs first, then GameManager is
 * reset, and then a new game start task is launched for the single deck id given at construction.
 */
package com.drasato.recite.game.activity;

import com.drasato.recite.game.core.GameManager;
import com.drasato.recite.game.task.GameStartTask;
import com.drasato.recite.game.task.PlanChangeTask;

/**游戏计划重置*/
class DeckResetTask extends PlanChangeTask {

	final GamePlanChangeActivity activity;
	final int deckId;
	
	DeckResetTask(GamePlanChangeActivity activity, int deckId) {
		super();
		this.activity = activity;
		this.deckId = deckId;
	}
	
	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		GameManager.getInstance().reset();
		new GameStartTask(activity, new Integer[] { deckId }, false, null).start();
	}
	
}
