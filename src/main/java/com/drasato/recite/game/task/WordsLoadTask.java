package com.drasato.recite.game.task;

import android.os.AsyncTask;

import com.drasato.recite.game.entity.GameWordBean;
import com.drasato.recite.manager.WordStudyFacade;

import java.util.ArrayList;
import java.util.List;

/**
 * 一天的单词: params are the answer type (1 right, else wrong) and the day's words; the words come
 * back with their current collect state.
 */
public class WordsLoadTask extends AsyncTask<Object, Void, Object> {

	@Override
	protected Object doInBackground(Object... params) {
		List<GameWordBean> words = new ArrayList<GameWordBean>();
		if (params.length > 1 && params[1] instanceof List) {
			for (Object o : (List) params[1]) {
				GameWordBean word = (GameWordBean) o;
				word.setCollected(WordStudyFacade.getInstance().isWordCollected(word.getWordId()));
				words.add(word);
			}
		}
		return words;
	}
}
