/*
 * Result screen base that wires the back button, the result title and the home button to one click
 * handler in initViews; it registers no receivers.
 */
package com.drasato.recite.game.activity;

import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.R;

@NBSInstrumented
public class GameResultBaseActivity extends BaseActivity implements View.OnClickListener {

	private TextView titleView;

	@Override
	public void initViews() {
		findViewById(R.id.iv_back).setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.tv_title_result);
		titleView.setOnClickListener(this);
		findViewById(R.id.iv_home).setOnClickListener(this);
	}

	@Override
	public void initReceivers() {

	}

	/**
	 * Every click wired in initViews ends up here, where the event is only reported to the two
	 * tracing agents.
	 */
	@Override
	@Instrumented
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		VdsAgent.onClick(this, v);
		NBSEventTraceEngine.onClickEventExit();
	}
}
