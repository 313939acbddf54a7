/*
 * Forwards each TestWordView answer to the activity's handleResult, passing the correct flag
 * together with a fixed -1 as its second argument.
 */
package com.drasato.recite.android.ui.activity.study;

import com.drasato.recite.android.ui.views.widget.TestWordView;

/**
 * @描述: 测试界面点击选择
 */

class TestWordResultListener implements TestWordView.ResultListener {

	final CollectCalendarReviewActivity activity;

	TestWordResultListener(CollectCalendarReviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(boolean correct) {
		activity.handleResult(correct, -1);
	}
}
