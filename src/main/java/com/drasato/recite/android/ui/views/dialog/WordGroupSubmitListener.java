/*
 * Handles the submit button of a WordGroupDialog by dismissing the dialog, then reporting the
 * confirm through the caller's callback.
 */
package com.drasato.recite.android.ui.views.dialog;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Dismisses the word group dialog and reports the confirm to the callback.
 */
@NBSInstrumented
class WordGroupSubmitListener implements View.OnClickListener {

	final WordGroupDialog                     dialog;
	/**
	 * The caller's callback, shared with the add, item and cancel handlers.
	 */
	final WordGroupDialog.OnGroupClickListener callback;

	WordGroupSubmitListener(WordGroupDialog dialog, final WordGroupDialog.OnGroupClickListener callback) {
		this.dialog = dialog;
		this.callback = callback;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		VdsAgent.onClick(this, v);
		// The dialog is dismissed first, so onConfirm runs with the dialog closed. The checked
		// state stays in the group models of the list passed to setGroups.
		dialog.dismiss();
		callback.onConfirm();
		NBSEventTraceEngine.onClickEventExit();
	}
}
