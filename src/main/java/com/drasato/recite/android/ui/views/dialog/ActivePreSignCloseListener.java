/*
 * Closes an ActivePreSignCornerDialog when the view it is attached to is clicked, with the dismiss
 * placed between the click-tracing enter and exit calls.
 */
package com.drasato.recite.android.ui.views.dialog;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Dismisses the pre-sign dialog when clicked.
 */
@NBSInstrumented
class ActivePreSignCloseListener implements View.OnClickListener {

	/**
	 * The dialog this handler closes, fixed at construction.
	 */
	final ActivePreSignCornerDialog dialog;

	ActivePreSignCloseListener(final ActivePreSignCornerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		VdsAgent.onClick(this, v);
		// Closing the dialog is the whole effect of the click, and no callback is told about it.
		dialog.dismiss();
		NBSEventTraceEngine.onClickEventExit();
	}
}
