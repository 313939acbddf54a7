/*
 * Forwards a click on the "add" entry of a WordGroupDialog to the caller's onAddClick callback,
 * with the clicked view. The dialog is left open.
 */
package com.drasato.recite.android.ui.views.dialog;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Forwards clicks on the add entry to the group callback.
 */
@NBSInstrumented
class WordGroupAddClickListener implements View.OnClickListener {

	final WordGroupDialog                     dialog;
	/**
	 * The caller's callback, shared with the other handlers that setClickListener wires up.
	 */
	final WordGroupDialog.OnGroupClickListener callback;

	WordGroupAddClickListener(WordGroupDialog dialog, final WordGroupDialog.OnGroupClickListener callback) {
		this.dialog = dialog;
		this.callback = callback;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		VdsAgent.onClick(this, v);
		// Passes the clicked add entry itself, so the callback can anchor UI to it. This handler
		// does not dismiss the dialog.
		callback.onAddClick(v);
		NBSEventTraceEngine.onClickEventExit();
	}
}
