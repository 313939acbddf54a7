/*
 * Opens the team info screen for the team shown in a row of TeamMoreAdapter2 when that row is
 * clicked.
 */
package com.drasato.recite.android.ui.activity.team;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.models.model.team.TeamHomeRoot;
import com.drasato.recite.dbsync.ActivityNavigator;

 @NBSInstrumented
 class TeamItemClickListener implements View.OnClickListener {

    final  TeamMoreAdapter2.TeamMoreViewHolder holder;
    final  TeamHomeRoot.TeamMoreList team;

    TeamItemClickListener(TeamMoreAdapter2.TeamMoreViewHolder holder, TeamHomeRoot.TeamMoreList team) {
        this.holder = holder;
        this.team = team;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The SDK enter and exit calls bracket the navigation for tracing.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        // The context comes from the adapter through the holder, and the int id is passed as a
        // string, e.g. 7 becomes "7".
        ActivityNavigator.openTeamInfo(holder.getAdapter().context,""+team.getId());
        NBSEventTraceEngine.onClickEventExit();
    }

}
