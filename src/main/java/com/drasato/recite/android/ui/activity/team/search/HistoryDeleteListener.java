/*
 * Deletes one history entry when its delete icon is tapped, removing it from both the database and
 * the adapter's in-memory list. It then notifies the adapter's change listener and redraws the
 * list.
 */
package com.drasato.recite.android.ui.activity.team.search;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class HistoryDeleteListener implements View.OnClickListener {

    final int position;
    final SearchHistoryAdapter adapter;

    HistoryDeleteListener(SearchHistoryAdapter adapter, int position) {
        super();
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        // The position was captured when the row was bound. This check skips taps whose index no
        // longer fits the list, for example after an earlier delete shrank it from 3 entries to 2.
        if (position >=0 && position < adapter.records.size()) {
            adapter.historyDao.deleteRecord(adapter.records.get(position));
            adapter.records.remove(position);
            if (adapter.listener != null) {
                adapter.listener.onChanged();
            }
            adapter.notifyDataSetChanged();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
