package com.drasato.recite.game.task;

import android.os.AsyncTask;

import com.drasato.recite.game.core.GameManager;
import com.drasato.recite.game.entity.GameWordBean;
import com.drasato.recite.manager.WordStudyFacade;
import com.drasato.recite.models.model.WordModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 一天的单词: params are the answer type (1 right, else wrong) and the day's words (ids from the
 * answer records); the words come back with their text, definitions and current collect state.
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
		// The day's answer records hold only word ids: the words and definitions come from the game's book.
		List<Integer> ids = new ArrayList<Integer>();
		for (GameWordBean word : words) {
			ids.add(word.getWordId());
		}
		int bookId = GameManager.getInstance().getDeckId();
		List<WordModel> models = ids.isEmpty() ? null : GameManager.getInstance().loadDefinitions(GameManager.getInstance().getWords(ids, bookId), bookId);
		for (int i = 0; models != null && i < models.size(); i++) {
			for (GameWordBean word : words) {
				if (word.getWordId() == models.get(i).getId()) {
					word.setWordName(models.get(i).getWord());
					word.setWordDetail(models.get(i).getDefinition());
					word.setPhoneticSymbolEn(models.get(i).getPhoneticSymbolEn());
					word.setPhoneticSymbolUs(models.get(i).getPhoneticSymbolUs());
					word.setUsManSoundFile(models.get(i).getUsManSoundFile());
					word.setEnWomenSoundFile(models.get(i).getEnWomenSoundFile());
				}
			}
		}
		return words;
	}

	@Override
	protected void onPostExecute(Object result) {
		onPostExecute((List<GameWordBean>) result);
	}

	/** The day's words, on the main thread. */
	protected void onPostExecute(List<GameWordBean> words) {
	}
}
