/*
 * Handles the tap that wipes the team search history. It empties the stored records through the
 * activity's history DAO, strips the list footer and hides the history header. It then pushes the
 * DAO's now-empty list into the adapter, so the list redraws empty.
 */
package com.drasato.recite.android.ui.activity.team.search;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class HistoryClearClickListener
        implements View.OnClickListener {
    final TeamSearchActivity activity;

    HistoryClearClickListener(TeamSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View paramView) {
        NBSEventTraceEngine.onClickEventEnter(paramView, this);
        VdsAgent.onClick(this, paramView);

        // Clearing comes first so that the getRecords call below returns the emptied list.
        this.activity.historyDao.clearRecords();
        this.activity.historyListView.removeFooterView(this.activity.historyFooterView);
        this.activity.historyHeaderView.setVisibility(View.GONE);
        this.activity.historyAdapter.setRecords(this.activity.historyDao.getRecords());
        NBSEventTraceEngine.onClickEventExit();
    }
}
