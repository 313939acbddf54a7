/*
 * Runs after a single history entry is removed. Once the stored history has no rows left, it
 * removes the list footer and hides the header, as the clear-all path does.
 */
package com.drasato.recite.android.ui.activity.team.search;

import android.view.View;

class HistoryEmptyListener implements SearchHistoryAdapter.OnHistoryChangedListener {

    final TeamSearchActivity activity;

    HistoryEmptyListener(TeamSearchActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onChanged() {
        if (activity.historyDao.getRecords().size() == 0) {
            activity.historyListView.removeFooterView(activity.historyFooterView);
            activity.historyHeaderView.setVisibility(View.GONE);
        }
    }
}
