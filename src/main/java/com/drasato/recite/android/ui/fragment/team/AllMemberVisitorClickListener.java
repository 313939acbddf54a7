/*
 * Opens the visitor page for a member row of the full ranking list in GroupActivity. The URL is
 * built from the static base URL, the fragment's team id and the All record's user id.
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
class AllMemberVisitorClickListener implements View.OnClickListener {
    final TeamTodayRankFragment.TodayRankMemberAdapter memberAdapter;
    final TeamInfoToday.Data.All all;

    AllMemberVisitorClickListener(TeamTodayRankFragment.TodayRankMemberAdapter memberAdapter, TeamInfoToday.Data.All all) {
        this.memberAdapter = memberAdapter;
        this.all = all;
    }

    @Override
	@Instrumented
	public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        // There is no state check and no isMe flag here. For teamId 7 and userId 42 the page is
        // /app-group/myVisitor.html?teamId=7&userId=42 on the static domain, whatever
        // TeamTodayRankFragment.mState holds.
        String url = DomainConfig.getInstance().getStaticUrl() + "/app-group/myVisitor.html?teamId=" + memberAdapter.fragment.teamId + "&userId=" + all.getUserId();
        Intent intent = new Intent(memberAdapter.fragment.getContext(), GroupActivity.class);
        intent.putExtra("groupUrl", url);
        // Only groupUrl is passed; the isTeamDetail extra set by the detail listeners is left out.
        memberAdapter.fragment.startActivity(intent);
        NBSEventTraceEngine.onClickEventExit();
    }
}
