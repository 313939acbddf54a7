/*
 * Click handler for the team info screen that only dismisses the given confirm dialog. The
 * dismissal is wrapped by NBSEventTraceEngine's enter and exit calls, so keep new work before the
 * exit call if it should be traced.
 */
package com.drasato.recite.android.ui.activity.team;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.android.ui.views.dialog.ConfirmDialog;

@NBSInstrumented
class TeamInfoCancelClickListener implements View.OnClickListener {

	final TeamInfoActivity activity;
	final ConfirmDialog dialog;

	TeamInfoCancelClickListener(TeamInfoActivity teamInfoActivity, ConfirmDialog confirmDialog){
		activity=teamInfoActivity;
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
