/*
 * Opens a team member's detail web page in GroupActivity when that member's rank row is tapped,
 * but only while TeamAllRankFragment.mState is 2 or 3; in any other state it shows a short toast
 * instead. The tapped member comes from target, and the team id, context and activity launcher
 * come from owner.fragment. Each click is wrapped in the two tracing SDK enter and exit calls.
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
import com.drasato.recite.models.model.team.TeamInfoTotal;
import com.drasato.recite.service.UserSession;

@NBSInstrumented
class TeamMemberClickListener implements View.OnClickListener {
    final TeamInfoTotal.Data.All target;
    final TeamAllRankFragment.AllRankItemListener owner;

    TeamMemberClickListener(TeamAllRankFragment.AllRankItemListener all, TeamInfoTotal.Data.All aim) {
        this.owner = all;
        this.target = aim;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this,v);
        if (TeamAllRankFragment.mState == 2 || TeamAllRankFragment.mState == 3) {

            // isMe is 1 when the tapped member's user id equals the signed-in session's uid2 and 0
            // otherwise. For example, target id 42 with session uid 42 gives "&isMe=1".
            int isMe = (target.getUserId() == UserSession.getInstance().getUid2()) ? 1 : 0;

            // The page URL is the configured static base plus "/detailShareApp/index.html" and the
            // query teamId, userId and isMe, joined as plain strings.
            String url = DomainConfig.getInstance().getStaticUrl()
                    + "/detailShareApp/index.html"
                    + "?teamId=" + owner.fragment.teamId
                    + "&userId=" + target.getUserId()
                    + "&isMe=" + isMe;

            Intent mIntent = new Intent(owner.fragment.getContext(), GroupActivity.class);
            mIntent.putExtra("groupUrl", url);
            // isTeamDetail is sent as true here and by the share listener, but not by the visitor
            // listener.
            mIntent.putExtra("isTeamDetail", true);
            owner.fragment.startActivity(mIntent);

        } else {

            // This branch runs in every state other than 2 and 3, and the toast prompts the user
            // to join the team first.
            Toast toast = Toast.makeText(owner.fragment.getActivity(), "请先加入小组", Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);

        }
        // The exit call sits after both branches, so every enter call is paired with an exit.
        NBSEventTraceEngine.onClickEventExit();
    }
}
