/*
 * Closes a ProgressBarDialog on click, then tells the dialog's own listener, if it has one, that
 * it was closed.
 */
package com.drasato.recite.android.ui.views.dialog;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Dismisses the progress bar dialog and notifies its listener.
 */
@NBSInstrumented
class ProgressBarDismissListener implements View.OnClickListener {

	final ProgressBarDialog dialog;

	ProgressBarDismissListener(final ProgressBarDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		VdsAgent.onClick(this, v);
		// The dismiss comes first, so onClose runs after the dialog has already been dismissed.
		dialog.dismiss();
		// A dialog with no listener is still closed. Only the callback is skipped.
		if (dialog.listener != null) {
			dialog.listener.onClose();
		}
		NBSEventTraceEngine.onClickEventExit();
	}
}
