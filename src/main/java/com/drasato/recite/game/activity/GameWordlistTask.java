/*
 * Word loading task bound to one word list screen. When loading finishes and the parent's post
 * step has run, the loaded list is passed to showWords.
 */
package com.drasato.recite.game.activity;

import com.drasato.recite.game.entity.GameWordBean;
import com.drasato.recite.game.task.WordsLoadTask;

import java.util.List;

/**词条加载完成后交给页面显示*/
class GameWordlistTask extends WordsLoadTask {

	final GamePerDay2WordlistActivity activity;

	GameWordlistTask(GamePerDay2WordlistActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	protected void onPostExecute(List<GameWordBean> wordBeans) {
		super.onPostExecute(wordBeans);
		activity.showWords(wordBeans);
	}
	
}
