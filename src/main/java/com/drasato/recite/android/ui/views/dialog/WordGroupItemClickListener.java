/*
 * Forwards a tap on a WordGroupDialog list row to the caller's onItemClick callback, with its
 * position and row view. The dialog stays open.
 */
package com.drasato.recite.android.ui.views.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * List item click listener.
 */
@NBSInstrumented
class WordGroupItemClickListener implements AdapterView.OnItemClickListener {

	final WordGroupDialog                     dialog;
	/**
	 * The caller's callback, shared with the add, cancel and submit handlers.
	 */
	final WordGroupDialog.OnGroupClickListener callback;

	WordGroupItemClickListener(WordGroupDialog dialog, final WordGroupDialog.OnGroupClickListener callback) {
		this.dialog = dialog;
		this.callback = callback;

	}

	@Override
	@Instrumented
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		NBSEventTraceEngine.onItemClickEnter(view, position, this);
		VdsAgent.onItemClick(this, parent, view, position, id);
		// Passes the adapter position and the tapped row. The row's tag holds its group model, and
		// the checkbox toggle is handled separately by the row's own click handler.
		callback.onItemClick(position, view);
		NBSEventTraceEngine.onItemClickExit();
	}
}
