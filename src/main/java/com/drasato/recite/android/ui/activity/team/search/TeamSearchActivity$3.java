package com.drasato.recite.android.ui.activity.team.search;

import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class TeamSearchActivity$3
        implements AdapterView.OnItemClickListener {
    final TeamSearchActivity activity;

    TeamSearchActivity$3(TeamSearchActivity paramTeamSearchActivity) {
        this.activity = paramTeamSearchActivity;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        NBSEventTraceEngine.onItemClickEnter(paramView, paramInt, this);
        VdsAgent.onItemClick(this, paramAdapterView, paramView, paramInt, paramLong);

        // The id, not the position, indexes the history list. The adapter uses the position as its
        // id, and a click on the footer view arrives with a negative id, which this check skips.
        if (paramLong >= 0L) {
            String str = (String) this.activity.historyAdapter.getRecords().get((int) paramLong);
            // The chosen entry goes into the search field before performSearch runs.
            this.activity.searchEditText.setText(str);
            this.activity.doSearch();
        }
        NBSEventTraceEngine.onItemClickExit();
    }
}
