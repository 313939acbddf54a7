package com.widget;

import android.view.View;

/**
 * Giving up (or closing the result) leaves the page as Back does; nothing is sent.
 */
class KooQuestionSelectActivity$3 implements View.OnClickListener {
	final KooQuestionSelectActivity activity;
	 KooQuestionSelectActivity$3(KooQuestionSelectActivity activity2) {
		this.activity=activity2;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
