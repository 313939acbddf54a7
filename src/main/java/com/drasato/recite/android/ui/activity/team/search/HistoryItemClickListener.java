/*
 * Fills the search box with the tapped history entry and starts a search for it.
 */
package com.drasato.recite.android.ui.activity.team.search;

import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class HistoryItemClickListener implements AdapterView.OnItemClickListener {

    final TeamSearchActivity activity;

    HistoryItemClickListener(TeamSearchActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        VdsAgent.onItemClick(this, parent, view, position, id);
        // The id, not the position, indexes the records. The adapter's item id equals its own
        // index, while position also counts any header rows. Rows outside the adapter, such as the
        // footer, report an id of -1 and are skipped.
        if (id >= 0) {
            String searchString = activity.historyAdapter.getRecords().get((int)id);
            activity.searchEditText.setText(searchString);
            activity.doSearch();
        }
        NBSEventTraceEngine.onItemClickExit();
    }
}
