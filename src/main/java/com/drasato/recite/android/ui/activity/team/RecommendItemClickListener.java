/*
 * Click handler for one recommended-team row. It opens team info through ActivityNavigator, using
 * the adapter's Context and the item's ID turned into a string.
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
class RecommendItemClickListener implements View.OnClickListener {
    final TeamGridAdapter adapter;
    final TeamHomeRoot.RecommendList item;

    RecommendItemClickListener(TeamGridAdapter adapter, TeamHomeRoot.RecommendList list) {
        this.adapter = adapter;
        item = list;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        // The item is fixed when the row is bound, so each rebind of a recycled row must install a
        // new listener.
        ActivityNavigator.openTeamInfo(adapter.context, "" + item.getId());
        NBSEventTraceEngine.onClickEventExit();
    }
}
