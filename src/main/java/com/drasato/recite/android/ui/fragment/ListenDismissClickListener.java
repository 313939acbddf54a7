/*
 * Click handler that closes the listening fragment's dialog. It reads the dialog through the held
 * fragment at click time, so the fragment must have created it before any click arrives; the
 * trace-engine enter and exit calls bracket the dismiss.
 */
package com.drasato.recite.android.ui.fragment;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 听力学习.
 */
@NBSInstrumented
class ListenDismissClickListener implements View.OnClickListener {
	final ListenFragment listenFragment;

	ListenDismissClickListener(ListenFragment listenFragment) {
		this.listenFragment = listenFragment;
	}

	@Override
	@Instrumented
	public void onClick(View view) {
		NBSEventTraceEngine.onClickEventEnter(view, this);
		VdsAgent.onClick(this, view);
		listenFragment.dialog.dismiss();
		NBSEventTraceEngine.onClickEventExit();
	}
}
