/*
 * Handles a tap that swaps the team result list for the search history list. It reloads records
 * from the activity's history DAO into the adapter, and shows the header and footer only when
 * there is at least one record.
 */
package com.drasato.recite.android.ui.activity.team.search;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
class HistoryShowClickListener
        implements View.OnClickListener {
    final TeamSearchActivity activity;

    HistoryShowClickListener(TeamSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View paramView) {
        NBSEventTraceEngine.onClickEventEnter(paramView, this);
        VdsAgent.onClick(this, paramView);

        // Switches from the team results back to the history list (8 is GONE, 0 is VISIBLE).
        this.activity.teamListView.setVisibility(View.GONE);
        this.activity.historyListView.setVisibility(View.VISIBLE);
        List<String> localList = this.activity.historyDao.getRecords();
        this.activity.historyAdapter.setRecords(localList);
        // A null or empty list leaves the footer and header as they were, so after a clear they
        // stay hidden.
        if ((localList != null) && (localList.size() > 0)) {
            // Removing before adding keeps a single footer when this runs more than once.
            this.activity.historyListView.removeFooterView(this.activity.historyFooterView);
            this.activity.historyListView.addFooterView(this.activity.historyFooterView);
            this.activity.historyHeaderView.setVisibility(View.VISIBLE);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
