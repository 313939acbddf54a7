/*
 * Click handler that reloads the activity's web view and then closes the confirm dialog, with both
 * steps inside the click-trace enter and exit calls.
 */
package com.drasato.recite.android.ui.activity.team;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.android.ui.views.dialog.ConfirmDialog;

@NBSInstrumented
class GroupReloadClickListener implements View.OnClickListener {

	final GroupActivity activity;
	final ConfirmDialog dialog;

	GroupReloadClickListener(GroupActivity groupActivity, ConfirmDialog confirmDialog){
		activity=groupActivity;
		dialog=confirmDialog;
	}

	@Override
	@Instrumented
	public void onClick(View view) {
		NBSEventTraceEngine.onClickEventEnter(view, this);
		VdsAgent.onClick(this, view);
		// The reload is requested before the dismiss, so it still starts even if dismissing has
		// side effects.
		activity.webView.reload();
		dialog.dismiss();
		NBSEventTraceEngine.onClickEventExit();
	}
}
