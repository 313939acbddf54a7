/*
 * Drives the collection review screen from three message codes and ignores every message once the
 * activity is finishing. Code 1 shows the current word if the index is in range. Code 2 stores and
 * shows a question result and re-enables the next and answer buttons. Code 3 shows an optional
 * toast, then advances.
 */
package com.drasato.recite.android.ui.activity.study;

import android.os.Handler;
import android.os.Message;

import com.drasato.recite.dbsync.StringUtils;

import com.drasato.recite.models.vmodel.QuestionReslutModel;
import com.drasato.recite.dbsync.UiHelper;

/**
 * @描述: 收藏复习页消息处理
 */

class CollectReviewHandler extends Handler {

	final CollectCalendarReviewActivity activity;

	CollectReviewHandler(CollectCalendarReviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void dispatchMessage(Message msg) {
		if (activity.isFinishing()) {
			return;
		}
		switch (msg.what) {
			case 1:
				if (activity.wordList.size() > activity.currentIndex) {
					activity.showWord(activity.currentIndex);
				}
				break;
			case 2:
				if (msg.obj != null) {
					activity.questionResult = (QuestionReslutModel) msg.obj;
					activity.showQuestionResult();
					activity.nextButton.setEnabled(true);
					activity.answerButton.setEnabled(true);
				}
				break;
			case 3:
				String message = null;
				if (msg.obj != null) {
					message = (String) msg.obj;
				}
				if (!StringUtils.isEmpty(message)) {
					UiHelper.showToast(message);
				}
				// With currentIndex 4 of 10 words, this reports progress 5 of 10, then shows word
				// 5.
				activity.updateProgress(activity.currentIndex + 1, activity.wordList.size());
				activity.currentIndex++;
				activity.showWord(activity.currentIndex);
				break;
		}
	}
}
