/*
 * Click handler that closes the activity's loading dialog if one is up, with the dismissal wrapped
 * in the click-trace enter and exit calls.
 */
package com.drasato.recite.android.ui.activity.team;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class GroupInfoDismissClickListener implements View.OnClickListener {

	final GroupActivity activity;

	GroupInfoDismissClickListener(GroupActivity groupActivity){
		activity=groupActivity;
	}

	@Override
	@Instrumented
	public void onClick(View view) {
		NBSEventTraceEngine.onClickEventEnter(view, this);
		VdsAgent.onClick(this, view);
		// Both checks are needed: the dialog may never have been created, or may already be
		// closed, and then the click does nothing.
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
		NBSEventTraceEngine.onClickEventExit();
	}
}
