/*
 * Sets the owner's progress bar back to 0 for any message; ProgressHandler posts one 80 ms after
 * showing 100.
 */
package com.drasato.recite.android.ui.views.widget.examtest;

import android.os.Handler;
import android.os.Message;

class ResetProgressHandler extends Handler {
	final ExamTestWordView owner;

	ResetProgressHandler(ExamTestWordView owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		owner.progressBar.setProgress(0);
	}
}
