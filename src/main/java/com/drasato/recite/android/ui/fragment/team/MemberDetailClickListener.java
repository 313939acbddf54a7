/*
 * Opens the detail page for the current user's own row (the Me record) of today's ranking inside
 * GroupActivity. It builds the same URL and extras as the full-list detail listener. It does not
 * check TeamTodayRankFragment.mState, so the tap always navigates.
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
import com.drasato.recite.service.UserSession;

@NBSInstrumented
class MemberDetailClickListener implements View.OnClickListener {
    final TeamTodayRankFragment.TodayRankMemberAdapter memberAdapter;
    final TeamInfoToday.Data.Me me;

    MemberDetailClickListener(TeamTodayRankFragment.TodayRankMemberAdapter memberAdapter, TeamInfoToday.Data.Me me) {
        this.memberAdapter = memberAdapter;
        this.me = me;
    }

    @Override
	@Instrumented
	public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        int isMe;
        // isMe is still computed by comparing the Me record's user id with UserSession's uid2
        // rather than fixed to 1. With userId 42 and uid2 42 the URL gets isMe=1; any other uid
        // gives isMe=0.
        if (me.getUserId() == UserSession.getInstance().getUid2()) {
            isMe = 1;
        } else {
            isMe = 0;
        }
        String url = DomainConfig.getInstance().getStaticUrl() + "/detailShareApp/index.html?teamId=" + memberAdapter.fragment.teamId + "&userId=" + me.getUserId() + "&isMe=" + isMe;
        Intent intent = new Intent(memberAdapter.fragment.getContext(), GroupActivity.class);
        intent.putExtra("groupUrl", url);
        intent.putExtra("isTeamDetail", true);
        memberAdapter.fragment.startActivity(intent);
        NBSEventTraceEngine.onClickEventExit();
    }
}
