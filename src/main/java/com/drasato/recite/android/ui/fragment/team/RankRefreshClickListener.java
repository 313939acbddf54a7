/*
 * Forwards a tap on the refresh control in the group-chat list to
 * TeamGroupChatFragment.refreshData, reaching the fragment through the GroupChatMemberListener
 * passed in at construction.
 */
package com.drasato.recite.android.ui.fragment.team;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class RankRefreshClickListener implements View.OnClickListener {
    final TeamGroupChatFragment.GroupChatMemberListener adapterListener;

    RankRefreshClickListener(TeamGroupChatFragment.GroupChatMemberListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    @Override
	@Instrumented
	public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        // The reload and its callbacks belong to the fragment; this listener keeps no state
        // between taps.
        adapterListener.fragment.refreshData();
        NBSEventTraceEngine.onClickEventExit();
}
}
