package com.drasato.recite.android.ui.views.dialog;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Dismisses the shared confirm dialog.
 */
@NBSInstrumented
final class ConfirmDialogDismissListener implements View.OnClickListener {

	@Override
	@Instrumented
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		VdsAgent.onClick(this, v);
		// Acts on the static ConfirmDialog.instance, not on a dialog passed in, so it closes
		// whichever dialog that field holds at click time.
		ConfirmDialog.instance.dismiss();
		NBSEventTraceEngine.onClickEventExit();
	}
}
