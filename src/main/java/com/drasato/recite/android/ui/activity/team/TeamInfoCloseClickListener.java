/*
 * Click handler that closes the team info confirm dialog it holds, traced between the click enter
 * and exit calls. Like the cancel handler, it leaves the activity untouched.
 */
package com.drasato.recite.android.ui.activity.team;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.android.ui.views.dialog.ConfirmDialog;

@NBSInstrumented
class TeamInfoCloseClickListener implements View.OnClickListener {

	final TeamInfoActivity activity;
	final ConfirmDialog dialog;

	TeamInfoCloseClickListener(TeamInfoActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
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
