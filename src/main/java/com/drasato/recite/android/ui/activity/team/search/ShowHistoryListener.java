/*
 * Switches the search screen from team results to the history list and reloads the history from
 * the database into the adapter.
 */
package com.drasato.recite.android.ui.activity.team.search;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
class ShowHistoryListener implements View.OnClickListener {

    final TeamSearchActivity activity;

    ShowHistoryListener(TeamSearchActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        activity.teamListView.setVisibility(View.GONE);
        activity.historyListView.setVisibility(View.VISIBLE);
        // Reading from the DAO each time picks up entries added or deleted since the list was last
        // shown.
        List<String> datas = activity.historyDao.getRecords();
        activity.historyAdapter.setRecords(datas);
        // Header and footer appear only when there is at least one record. The footer is removed
        // before it is added, so repeated taps never leave two footers.
        if(datas != null && datas.size() >0){
            activity.historyListView.removeFooterView(activity.historyFooterView);
            activity.historyListView.addFooterView(activity.historyFooterView);
            activity.historyHeaderView.setVisibility(View.VISIBLE);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
