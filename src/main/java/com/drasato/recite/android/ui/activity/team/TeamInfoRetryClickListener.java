/*
 * Click handler that closes the retry dialog and reloads the team info with the stored content and
 * refresh flag, all inside the click-trace enter and exit calls.
 */
package com.drasato.recite.android.ui.activity.team;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.android.ui.views.dialog.ConfirmDialog;

@NBSInstrumented
class TeamInfoRetryClickListener implements View.OnClickListener {

	final TeamInfoActivity activity;
	final String content;
	final ConfirmDialog dialog;
	final boolean refresh;

	TeamInfoRetryClickListener(TeamInfoActivity teamInfoActivity, ConfirmDialog confirmDialog, String content, boolean refresh){
		this.activity=teamInfoActivity;
		this.dialog=confirmDialog;
		this.content=content;
		this.refresh=refresh;
	}

	@Override
	@Instrumented
	public void onClick(View view) {
		NBSEventTraceEngine.onClickEventEnter(view, this);
		VdsAgent.onClick(this, view);
		dialog.dismiss();
		// The dialog is dismissed first, so a new dialog raised by the reload is not closed along
		// with it.
		TeamInfoActivity.reloadTeamInfo(activity, content, refresh);
		NBSEventTraceEngine.onClickEventExit();
	}
}
