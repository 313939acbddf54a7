package com.drasato.recite.android.ui.activity.team.search;

import android.view.View;

class HistoryEmptyFooterListener
        implements SearchHistoryAdapter.OnHistoryEmptyListener {
    final TeamSearchActivity activity;

    HistoryEmptyFooterListener(TeamSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEmpty() {
        // Checks the table, not the adapter list, and hides the footer and clear control only when
        // no rows remain.
        if (this.activity.historyDao.getHistory().size() == 0) {
            this.activity.listView.removeFooterView(this.activity.footerView);
            this.activity.clearHistoryView.setVisibility(View.GONE);
        }
    }
}
