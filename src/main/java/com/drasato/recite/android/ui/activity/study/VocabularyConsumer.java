/*
 * Ignores the emitted value and starts VocabularyDownloadManager's pending query, reporting to a
 * new QueryCallback inner instance bound to the activity.
 */
package com.drasato.recite.android.ui.activity.study;

import com.drasato.recite.manager.VocabularyDownloadManager;

import io.reactivex.functions.Consumer;

/**
 * @描述: 查询学习单词书
 */

class VocabularyConsumer implements Consumer<Object> {
	final TargetSelectActivity activity;

	VocabularyConsumer(TargetSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void accept(Object aBoolean) throws Exception {
		VocabularyDownloadManager.getInstance().queryPending(activity.new QueryCallback());
	}
}
