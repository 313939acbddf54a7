/*
 * Reacts when the history adapter reports a change: once the DAO holds no records, the footer and
 * history header are taken down, and while any record remains nothing changes.
 */
package com.drasato.recite.android.ui.activity.team.search;

import android.view.View;

class HistoryEmptyFooterListener
        implements SearchHistoryAdapter.OnHistoryChangedListener {
    final TeamSearchActivity activity;

    HistoryEmptyFooterListener(TeamSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged() {
        if (this.activity.historyDao.getRecords().size() == 0) {
            this.activity.historyListView.removeFooterView(this.activity.historyFooterView);
            this.activity.historyHeaderView.setVisibility(View.GONE);
        }
    }
}
