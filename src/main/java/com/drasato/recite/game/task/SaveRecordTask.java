package com.drasato.recite.game.task;

import android.os.AsyncTask;

import com.drasato.recite.game.core.GameManager;
import com.drasato.recite.game.entity.GameWordBean;

import java.util.ArrayList;

/**
 * 保存答题记录: params are the right words, then the wrong words, of one round.
 */
public class SaveRecordTask extends AsyncTask<ArrayList, Void, Void> {

	@Override
	protected Void doInBackground(ArrayList... lists) {
		for (ArrayList list : lists) {
			for (Object o : list) {
				GameWordBean word = (GameWordBean) o;
				GameManager.getInstance().recordAnswer(word.getWordId(), word.getAnswerTime(), word.getAnswerWrongNum());
			}
		}
		return null;
	}
}
