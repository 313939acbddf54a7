/*
 * Handles the cancel button of a WordGroupDialog by dismissing the dialog, then reporting the
 * cancel through the caller's callback.
 */
package com.drasato.recite.android.ui.views.dialog;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Dismisses the word group dialog and reports the cancel to the callback.
 */
@NBSInstrumented
class WordGroupCancelListener implements View.OnClickListener {

	final WordGroupDialog                     dialog;
	/**
	 * The caller's callback, shared with the add, item and submit handlers.
	 */
	final WordGroupDialog.OnGroupClickListener callback;

	WordGroupCancelListener(WordGroupDialog dialog, final WordGroupDialog.OnGroupClickListener callback) {
		this.dialog = dialog;
		this.callback = callback;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		VdsAgent.onClick(this, v);
		// The dialog is dismissed before onCancel runs, so the callback sees it already closed.
		dialog.dismiss();
		callback.onCancel();
		NBSEventTraceEngine.onClickEventExit();
	}
}
