/*
 * Handles a tap on a member row of today's team ranking by opening that member's detail page
 * inside GroupActivity. It only does this while the shared static TeamTodayRankFragment.mState is
 * 2 or 3. In any other state it shows a short toast asking the user to join the group first. The
 * member comes from the All record captured at construction, and the team id and context come from
 * the adapter's fragment.
 */
package com.drasato.recite.android.ui.fragment.team;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.android.ui.activity.groups.GroupActivity;
import com.drasato.recite.config.configs.DomainConfig;
import com.drasato.recite.models.model.team.TeamInfoToday;
import com.drasato.recite.service.UserSession;

@NBSInstrumented
class AllMemberDetailClickListener implements View.OnClickListener {

    /**
     * Used only to reach its fragment, which supplies teamId, the Context for the Intent and
     * startActivity.
     */
    final TeamTodayRankFragment.TodayRankMemberAdapter memberAdapter;
    final TeamInfoToday.Data.All all;

    AllMemberDetailClickListener(TeamTodayRankFragment.TodayRankMemberAdapter memberAdapter, TeamInfoToday.Data.All all) {
        this.memberAdapter = memberAdapter;
        this.all = all;
    }

    @Override
	@Instrumented
	public void onClick(View v) {
        // The trace enter and exit calls bracket the whole handler, so any new return path should
        // still reach onClickEventExit.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        // mState is a static shared across the fragment and is read afresh on every tap, so a
        // state change after the row was bound still takes effect.
        int mState = TeamTodayRankFragment.mState;
        if (mState == 2 || mState == 3) {
            int isMe;
            // isMe is 1 only when the row's user id matches the logged-in uid2. For teamId 7 and
            // userId 42 tapped by user 42, the URL ends with ?teamId=7&userId=42&isMe=1.
            if (all.getUserId() == UserSession.getInstance().getUid2()) {
                isMe = 1;
            } else {
                isMe = 0;
            }
            String url = DomainConfig.getInstance().getStaticUrl() + "/detailShareApp/index.html?teamId=" + memberAdapter.fragment.teamId + "&userId=" + all.getUserId() + "&isMe=" + isMe;
            Intent intent = new Intent(memberAdapter.fragment.getContext(), GroupActivity.class);
            intent.putExtra("groupUrl", url);
            // Unlike the visitor listeners, this path also sets isTeamDetail to true next to
            // groupUrl.
            intent.putExtra("isTeamDetail", true);
            memberAdapter.fragment.startActivity(intent);
        } else {
            Toast mToast = Toast.makeText(memberAdapter.fragment.getActivity(), "请先加入小组", Toast.LENGTH_SHORT);
            mToast.show();
            VdsAgent.showToast(mToast);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
