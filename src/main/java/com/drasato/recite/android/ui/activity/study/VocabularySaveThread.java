/*
 * Saves the vocabulary deck through DeckService on a separate thread, then sends empty message 0
 * to the activity's mHandler. If saving throws, the trace is printed and no message is sent.
 */
package com.drasato.recite.android.ui.activity.study;

import com.drasato.recite.logic.service.DeckService;
import com.drasato.recite.models.model.VocabularyListModel;

/**
 * @描述: 后台保存单词书后通知主线程
 */

class VocabularySaveThread extends Thread {
	final TargetSelectActivity activity;

	final VocabularyListModel.DataEntity.VocabularyEntity vocabulary;

	VocabularySaveThread(TargetSelectActivity activity, VocabularyListModel.DataEntity.VocabularyEntity vocabulary) {
		this.activity = activity;
		this.vocabulary = vocabulary;
	}

	@Override
	public void run() {
		super.run();
		try {
			DeckService.getInstance().addVocabularyDeck(vocabulary, true, true);
			activity.mHandler.sendEmptyMessage(0);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
}
