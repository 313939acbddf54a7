/*
 * Click handler that opens the deck list from the group activity and then closes its loading
 * dialog if one is showing, inside the click-trace enter and exit calls.
 */
package com.drasato.recite.android.ui.activity.team;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.dbsync.ActivityNavigator;

@NBSInstrumented
class GroupOptionsClickListener implements View.OnClickListener {

	final GroupActivity activity;

	GroupOptionsClickListener(GroupActivity groupActivity){ activity=groupActivity; }

	@Override
	@Instrumented
	public void onClick(View view) {
		NBSEventTraceEngine.onClickEventEnter(view, this);
		VdsAgent.onClick(this, view);
		// Navigation is started before the loading dialog is dismissed, so the dialog stays up
		// until the next screen has been requested.
		ActivityNavigator.openDeckList(activity);
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
		NBSEventTraceEngine.onClickEventExit();
	}
}
