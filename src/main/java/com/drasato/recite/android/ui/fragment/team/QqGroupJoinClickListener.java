/*
 * Forwards a tap on a QQ group entry to TeamGroupChatFragment.joinQqGroup, reaching the fragment
 * through the GroupChatMemberListener it was created with.
 */
package com.drasato.recite.android.ui.fragment.team;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.models.model.team.TeamInfoGroupChat;

@NBSInstrumented
class QqGroupJoinClickListener implements View.OnClickListener {
    final TeamGroupChatFragment.GroupChatMemberListener adapterListener;
    final TeamInfoGroupChat.Data.QQ qq;

    QqGroupJoinClickListener(TeamGroupChatFragment.GroupChatMemberListener adapterListener, TeamInfoGroupChat.Data.QQ qq) {
        this.adapterListener = adapterListener;
        this.qq = qq;
    }

    @Override
	@Instrumented
	public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        // The Android key is read from the QQ record at tap time, not when the listener was built,
        // and it is passed on without any null check.
        adapterListener.fragment.joinQqGroup(qq.getAndroidKey());
        NBSEventTraceEngine.onClickEventExit();
    }
}
