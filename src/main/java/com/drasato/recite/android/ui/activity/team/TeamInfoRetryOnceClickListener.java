/*
 * Click handler that closes its dialog and calls TeamInfoActivity.reloadTeamInfo once with the
 * content and refresh flag fixed at construction; it does the same as the retry handler.
 */
package com.drasato.recite.android.ui.activity.team;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.android.ui.views.dialog.ConfirmDialog;

@NBSInstrumented
class TeamInfoRetryOnceClickListener implements View.OnClickListener {

	final TeamInfoActivity activity;
	final String content;
	final ConfirmDialog dialog;
	final boolean refresh;

	TeamInfoRetryOnceClickListener(TeamInfoActivity teamInfoActivity, ConfirmDialog confirmDialog, String content, boolean refresh){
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
		// The arguments are final fields, so every click reloads with the same content and flag.
		TeamInfoActivity.reloadTeamInfo(activity, content, refresh);
		NBSEventTraceEngine.onClickEventExit();
	}
}
