package com.drasato.recite.android.ui.activity.study;

import com.drasato.recite.logic.dao.DeckDao;

/**
 * @描述: 查询所有的学习单词书
 */

class VocabularySubscriber implements d.a.i_2<Object> {
	final TargetSelectActivity activity;

	VocabularySubscriber(TargetSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(d.a.h_2<Object> subscriber) throws Exception {
		// allDecks is filled before subscriber.a(1) runs, so whatever it triggers can read the
		// decks.
		activity.allDecks = DeckDao.getInstance().listAllUserDecks();
		subscriber.a(1);
	}
}
