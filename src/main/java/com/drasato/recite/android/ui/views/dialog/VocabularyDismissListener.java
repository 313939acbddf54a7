/*
 * Closes the most recently created VocabularyConfirmDialog by reading its static instance field
 * when clicked.
 */
package com.drasato.recite.android.ui.views.dialog;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Dismisses the shared vocabulary confirm dialog.
 */
@NBSInstrumented
final class VocabularyDismissListener implements View.OnClickListener {

	@Override
	@Instrumented
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		VdsAgent.onClick(this, v);
		// Reads the field when the click happens, not when the handler was made. If two dialogs
		// were created, a click on the first dialog's cancel button closes the second.
		VocabularyConfirmDialog.instance.dismiss();
		NBSEventTraceEngine.onClickEventExit();
	}
}
