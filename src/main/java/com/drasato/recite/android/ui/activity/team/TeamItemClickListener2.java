/*
 * Row click handler in TeamActivity bound to one team entry. A click opens that team's info screen
 * through ActivityNavigator, passing the team id as a string, between the tracing hooks.
 */
package com.drasato.recite.android.ui.activity.team;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.dbsync.ActivityNavigator;
import com.drasato.recite.models.model.team.TeamHomeRoot;

@NBSInstrumented
 class TeamItemClickListener2 implements View.OnClickListener {

    final TeamActivity activity;
    /**
     * The team captured when the listener is built. Each row gets its own listener, so a click
     * opens the team it was bound to.
     */
    final TeamHomeRoot.MyTeamsList team;

    TeamItemClickListener2(TeamActivity _activity, TeamHomeRoot.MyTeamsList _team) {
        this.activity = _activity;
        this.team = _team;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        // Concatenating with "" turns the numeric id into the string that openTeamInfo takes.
        ActivityNavigator.openTeamInfo(activity, "" + team.getId());
        NBSEventTraceEngine.onClickEventExit();
    }
}
