/*
 * Click handler that only logs that the team is full, inside the click-trace enter and exit calls;
 * it changes no state and shows nothing.
 */
package com.drasato.recite.android.ui.activity.team;

import android.util.Log;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class TeamFullClickListener implements View.OnClickListener {

	final TeamInfoActivity activity;

	TeamFullClickListener(TeamInfoActivity teamInfoActivity){activity=teamInfoActivity;}

	@Override
	@Instrumented
	public void onClick(View view) {
		NBSEventTraceEngine.onClickEventEnter(view, this);
		VdsAgent.onClick(this, view);
		// Logged at error level with TeamInfoActivity's tag, so it appears in filtered logcat
		// output.
		Log.e(TeamInfoActivity.TAG, " +++++++++++++  战队已满 ---- ");
		NBSEventTraceEngine.onClickEventExit();
	}
}
