/*
 * Handles the clear-history button. It empties the stored search history, then removes the history
 * list's footer and hides its header, so no controls remain around an empty list.
 */
package com.drasato.recite.android.ui.activity.team.search;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ClearHistoryListener implements View.OnClickListener {

    final TeamSearchActivity activity;

    ClearHistoryListener(TeamSearchActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        activity.historyDao.clearRecords();
        activity.historyListView.removeFooterView(activity.historyFooterView);
        activity.historyHeaderView.setVisibility(View.GONE);
        // Reloads from the store rather than clearing the adapter's list in place, so the adapter
        // shows exactly what the database now holds, which is an empty list.
        activity.historyAdapter.setRecords(activity.historyDao.getRecords());
        NBSEventTraceEngine.onClickEventExit();
    }
}
