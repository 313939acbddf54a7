/*
 * Loads every user deck from DeckService into the activity's allDecks, then emits 1 as a bare
 * signal that the list is ready; it never calls onComplete.
 */
package com.drasato.recite.android.ui.activity.study;

import com.drasato.recite.logic.service.DeckService;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * @描述: 查询所有的学习单词书
 */

class VocabularySubscriber implements ObservableOnSubscribe<Object> {
	final TargetSelectActivity activity;

	VocabularySubscriber(TargetSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void subscribe(ObservableEmitter<Object> subscriber) throws Exception {
		activity.allDecks = DeckService.getInstance().listAllUserDecks();
		subscriber.onNext(1);
	}
}
