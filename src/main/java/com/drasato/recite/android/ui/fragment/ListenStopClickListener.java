/*
 * Click handler that closes the listening fragment's dialog and then stops the player if one
 * exists. With a null player only the dialog is closed; the trace-engine enter and exit calls
 * bracket the work.
 */
package com.drasato.recite.android.ui.fragment;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 听力学习 stop listener.
 */
@NBSInstrumented
class ListenStopClickListener implements View.OnClickListener {
	final ListenFragment listenFragment;

	ListenStopClickListener(ListenFragment listenFragment) {
		this.listenFragment = listenFragment;
	}

	@Override
	@Instrumented
	public void onClick(View view) {
		NBSEventTraceEngine.onClickEventEnter(view, this);
		VdsAgent.onClick(this, view);
		listenFragment.dialog.dismiss();
		if (listenFragment.player != null){
			listenFragment.player.stop();
		}
		NBSEventTraceEngine.onClickEventExit();
	}
}
