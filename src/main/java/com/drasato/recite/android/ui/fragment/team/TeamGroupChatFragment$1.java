package com.drasato.recite.android.ui.fragment.team;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Click handler that sends the group chat screen back.
 */
@NBSInstrumented
class TeamGroupChatFragment$1 implements View.OnClickListener {
    final TeamGroupChatFragment fragment;

    TeamGroupChatFragment$1(com.drasato.recite.android.ui.fragment.team.TeamGroupChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onClick(android.view.View view)
    {
        // The NBS enter and exit calls bracket the handler, so goBack must stay between them.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        VdsAgent.onClick(this, view);
        this.fragment.goBack();
        NBSEventTraceEngine.onClickEventExit();
    }
}
