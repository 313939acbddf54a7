/*
 * Opens the visitor page for the Me entry's user in GroupActivity. The URL is the static base plus
 * "/app-group/myVisitor.html" with teamId and userId only, and it is launched without any fragment
 * state check.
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
class TeamVisitorClickListener implements View.OnClickListener {
    final TeamInfoTotal.Data.Me member;
    final TeamAllRankFragment.AllRankItemListener owner;

    TeamVisitorClickListener(TeamAllRankFragment.AllRankItemListener all, TeamInfoTotal.Data.Me me) {
        this.owner = all;
        this.member = me;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        String url = DomainConfig.getInstance().getStaticUrl()
                + "/app-group/myVisitor.html"
                + "?teamId=" + owner.fragment.teamId
                + "&userId=" + member.getUserId();

        Intent mIntent = new Intent(owner.fragment.getContext(), GroupActivity.class);
        // Only groupUrl is put here; the isTeamDetail extra that the share and member listeners
        // send is left out.
        mIntent.putExtra("groupUrl",url);
        owner.fragment.startActivity(mIntent);
        NBSEventTraceEngine.onClickEventExit();
    }
}
