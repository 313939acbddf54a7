/*
 * Opens the team detail share page for the Me entry in GroupActivity, with isMe supplied by the
 * caller rather than compared with the session. Unlike the member row listener, it checks no
 * fragment state before launching.
 */
package com.drasato.recite.android.ui.fragment.team;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.android.ui.activity.groups.GroupActivity;
import com.drasato.recite.config.configs.DomainConfig;
import com.drasato.recite.models.model.team.TeamInfoTotal;

@NBSInstrumented
class TeamShareClickListener implements View.OnClickListener {
    final TeamInfoTotal.Data.Me member;
    /**
     * isMe is stored as given and appended to the URL unchanged, so passing 1 yields "&isMe=1".
     */
    final int isMe;
    final TeamAllRankFragment.AllRankItemListener owner;

    TeamShareClickListener(TeamAllRankFragment.AllRankItemListener all, TeamInfoTotal.Data.Me me, int isMeState) {
        this.owner = all;
        this.member = me;
        this.isMe = isMeState;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        // This is the same page and query layout as the member row listener, built from the Me
        // entry's user id.
        String url = DomainConfig.getInstance().getStaticUrl()
                + "/detailShareApp/index.html"
                + "?teamId=" + owner.fragment.teamId
                + "&userId=" + member.getUserId()
                + "&isMe=" + isMe;

        Intent  mIntent = new Intent(owner.fragment.getContext(), GroupActivity.class);
        mIntent.putExtra("groupUrl",url);
        // isTeamDetail is set to true, as in the member row listener.
        mIntent.putExtra("isTeamDetail",true);
        owner.fragment.startActivity(mIntent);
        NBSEventTraceEngine.onClickEventExit();
    }
}
