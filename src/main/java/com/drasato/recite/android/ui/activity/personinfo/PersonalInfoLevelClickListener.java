/*
 * Click listener for the level entry on the personal-info screen. It logs a clickLevel analytics
 * event and then opens the level detail screen, between the NBS trace enter and exit calls.
 */
package com.drasato.recite.android.ui.activity.personinfo;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.dbsync.ActivityNavigator;
import com.drasato.recite.manager.AnalyticsTracker;

/**
 * Description: 个人信息页等级点击事件
 */
@NBSInstrumented
class PersonalInfoLevelClickListener implements View.OnClickListener {
	final PersonalInfoActivity activity;

	PersonalInfoLevelClickListener(PersonalInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		VdsAgent.onClick(this, v);
		// The event is sent before navigating, so the tap is counted even if opening the screen
		// throws.
		AnalyticsTracker.getInstance().onEvent(activity, "clickLevel");
		ActivityNavigator.openLevelDetail(activity);
		NBSEventTraceEngine.onClickEventExit();
	}
}
