/*
 * Word-list screen shown after a game ends. It reads the game result from the launching intent,
 * loads that result's words in a background task and passes them to showWords, and puts the
 * finished level's number in the title. Opening it logs a tracking event.
 */
package com.drasato.recite.game.activity;

import com.drasato.recite.R;
import com.drasato.recite.tracking.EventTracker;
import com.drasato.recite.game.entity.GameResultBean;
import com.drasato.recite.game.entity.GameWordBean;
import com.drasato.recite.game.task.LoadWordListTask;
import com.drasato.recite.game.util.GameLog;

import java.util.List;

public class GameOver2WordlistActivity extends AbsGameWordlistActivity {

	@Override
	public void initReceivers() {
		super.initReceivers();
		// Nothing is loaded and the title is left unchanged when the intent carries no result.
		if (getIntent() != null) {
			GameResultBean resultBean = getIntent().getParcelableExtra(GameResultBean.class.getName());
			if (resultBean != null) {
				GameLog.log("GameOver2WordLsitATY==============size: " + (resultBean.getRightList() == null ? 0 : resultBean.getRightList().size()));
				new LoadWordListTask() {

					protected void onPostExecute(List<GameWordBean> list) {
						super.onPostExecute(list);
						showWords(list);
					}
				}.execute(resultBean);
				int doneLevel = resultBean.getLevelId();
				if (titleView != null) {
					titleView.setText(getString(R.string.game_wordpage_title, doneLevel));
				}
			}
		}
	}

	@Override
	public void initViews() {
		super.initViews();
		EventTracker.getInstance().onEvent(getApplicationContext(), "intoGameOverWordsPage");
	}
}
