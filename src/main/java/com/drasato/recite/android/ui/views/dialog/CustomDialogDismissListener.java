/*
 * Closes a CustomDialog when the attached view is clicked, with the dismiss placed between the
 * click-tracing enter and exit calls.
 */
package com.drasato.recite.android.ui.views.dialog;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Dismisses the custom dialog when clicked.
 */
@NBSInstrumented
class CustomDialogDismissListener implements View.OnClickListener {

	/**
	 * The dialog this handler closes, fixed at construction.
	 */
	final CustomDialog dialog;

	CustomDialogDismissListener(final CustomDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		VdsAgent.onClick(this, v);
		// Closing the dialog is the whole effect of the click, and no listener is called.
		dialog.dismiss();
		NBSEventTraceEngine.onClickEventExit();
	}
}
