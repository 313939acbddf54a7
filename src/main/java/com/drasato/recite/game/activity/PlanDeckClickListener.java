/*
 * Handles taps on the plan deck list. Each tap plays the press sound and marks the tapped deck's
 * book id as selected in the plan adapter.
 */
package com.drasato.recite.game.activity;

import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.game.entity.PlanDeckBean;
import com.drasato.recite.game.core.SoundPlayer;

@NBSInstrumented
class PlanDeckClickListener implements AdapterView.OnItemClickListener {
	
	final GamePlanChangeActivity activity;

	PlanDeckClickListener(GamePlanChangeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	@Instrumented
	public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
		NBSEventTraceEngine.onItemClickEnter(v, pos, this);
		VdsAgent.onItemClick(this, parent, v, pos, id);
		SoundPlayer.getInstance().playPress();
		// pos indexes activity.planDecks directly, so that list must be in the same order as the
		// adapter's rows. The selection is stored by book id, not by row position.
		final PlanDeckBean bean = activity.planDecks.get(pos);
		final int curSelId = bean.getBookId();
		activity.planAdapter.setSelectedBookId(curSelId);
		NBSEventTraceEngine.onItemClickExit();
	}

}
