/*
 * Builds, off the main thread, the word list for a round's result page from the first
 * GameResultBean passed in. Wrong words come first, then right ones, each marked with whether it
 * is collected now. The beans in the result are updated in place.
 */
package com.drasato.recite.game.task;

import android.os.AsyncTask;

import com.drasato.recite.game.entity.GameResultBean;
import com.drasato.recite.game.entity.GameWordBean;
import com.drasato.recite.manager.WordStudyFacade;

import java.util.ArrayList;
import java.util.List;

/**
 * 一局游戏的单词: the wrong words first, then the right ones, with their current collect state.
 */
public class LoadWordListTask extends AsyncTask<GameResultBean, Void, List<GameWordBean>> {

	@Override
	protected List<GameWordBean> doInBackground(GameResultBean... results) {
		List<GameWordBean> words = new ArrayList<GameWordBean>();
		GameResultBean result = results[0];
		// Either list may be null and is then skipped, so a result with neither list gives an
		// empty list.
		if (result.getWrongList() != null) {
			words.addAll(result.getWrongList());
		}
		if (result.getRightList() != null) {
			words.addAll(result.getRightList());
		}
		for (GameWordBean word : words) {
			// The collect state is looked up per word at load time, so it reflects collections
			// made after the round.
			word.setCollected(WordStudyFacade.getInstance().isWordCollected(word.getWordId()));
		}
		return words;
	}
}
