/*
 * Forwards a tap on the group-chat join control to TeamGroupChatFragment.joinGroupChat, wrapped in
 * the click trace enter and exit calls. The listener holds no state besides the fragment it was
 * built with.
 */
package com.drasato.recite.android.ui.fragment.team;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class GroupChatActionClickListener implements View.OnClickListener {
    final TeamGroupChatFragment fragment;

    GroupChatActionClickListener(TeamGroupChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
	@Instrumented
	public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        fragment.joinGroupChat();
        NBSEventTraceEngine.onClickEventExit();
    }
}
