/*
 * On click, tells a ProgressDialog's listener, if it has one, that it is closing, then dismisses
 * the dialog.
 */
package com.drasato.recite.android.ui.views.dialog;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Notifies the progress dialog's listener, then dismisses the dialog.
 */
@NBSInstrumented
class ProgressDialogConfirmListener implements View.OnClickListener {

	final ProgressDialog dialog;

	ProgressDialogConfirmListener(final ProgressDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		VdsAgent.onClick(this, v);
		// The callback runs before dismiss, so the listener is called while the dialog has not yet
		// been dismissed. This is the reverse of the progress-bar close handler.
		if (dialog.listener != null) {
			dialog.listener.onClose();
		}
		// The dialog is dismissed whether or not a listener was set.
		dialog.dismiss();
		NBSEventTraceEngine.onClickEventExit();
	}
}
