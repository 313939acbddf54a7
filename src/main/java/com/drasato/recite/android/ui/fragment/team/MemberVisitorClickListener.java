/*
 * Opens the visitor page for the Me record of today's ranking in GroupActivity, using the same URL
 * shape as the full-list visitor listener.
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
import com.drasato.recite.models.model.team.TeamInfoToday;

@NBSInstrumented
class MemberVisitorClickListener implements View.OnClickListener {

    final TeamTodayRankFragment.TodayRankMemberAdapter memberAdapter;
    final TeamInfoToday.Data.Me me;

    MemberVisitorClickListener(TeamTodayRankFragment.TodayRankMemberAdapter memberAdapter, TeamInfoToday.Data.Me me) {
        this.memberAdapter = memberAdapter;
        this.me = me;
    }

    @Override
	@Instrumented
	public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        // The URL is built at tap time from the fragment's current teamId and the stored Me user
        // id. For example, teamId 7 and userId 42 give
        // /app-group/myVisitor.html?teamId=7&userId=42 on the static base URL.
        String url = DomainConfig.getInstance().getStaticUrl() + "/app-group/myVisitor.html?teamId=" + memberAdapter.fragment.teamId + "&userId=" + me.getUserId();
        Intent intent = new Intent(memberAdapter.fragment.getContext(), GroupActivity.class);
        intent.putExtra("groupUrl", url);
        // Started from the fragment, with groupUrl as the only extra.
        memberAdapter.fragment.startActivity(intent);
        NBSEventTraceEngine.onClickEventExit();
    }
}
