/*
 * Click handler that only closes the confirm dialog it was built with. The dismissal sits between
 * NBSEventTraceEngine's enter and exit calls, so the traced click covers it; the exit call has to
 * stay last or later work would fall outside the trace.
 */
package com.drasato.recite.android.ui.activity.team;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.android.ui.views.dialog.ConfirmDialog;

@NBSInstrumented
class GroupCancelClickListener implements View.OnClickListener {

	final GroupActivity activity;
	final ConfirmDialog dialog;

	GroupCancelClickListener(GroupActivity groupActivity, ConfirmDialog confirmDialog){
		activity=groupActivity;
		dialog=confirmDialog;
	}

	@Override
	@Instrumented
	public void onClick(View view) {
		NBSEventTraceEngine.onClickEventEnter(view, this);
		VdsAgent.onClick(this, view);
		dialog.dismiss();
		NBSEventTraceEngine.onClickEventExit();
	}
}
