/*
 * Opens the study screen for the held vocabulary entry from both onStart and onFinish, and ignores
 * errors.
 */
package com.drasato.recite.android.ui.activity.study;

import com.drasato.recite.login2.ActionCallback;
import com.drasato.recite.models.model.VocabularyListModel;

/**
 * @描述: 回调后进入学习页
 */

class VocabularyCallback implements ActionCallback {
	final TargetSelectActivity activity;

	final VocabularyListModel.DataEntity.VocabularyEntity vocabulary;

	VocabularyCallback(TargetSelectActivity activity, VocabularyListModel.DataEntity.VocabularyEntity vocabulary) {
		this.activity = activity;
		this.vocabulary = vocabulary;
	}

	@Override
	public void onStart() {
		activity.gotoStudyActivity(vocabulary);
	}

	/**
	 * Because onStart already calls gotoStudyActivity, an action that reports both start and
	 * finish calls it twice.
	 */
	@Override
	public void onFinish() {
		activity.gotoStudyActivity(vocabulary);
	}

	@Override
	public void error(int errorType, String msg) {

	}
}
