/*
 * Handles pull-to-refresh on the date screen: while a load is running it only stops the refresh,
 * and otherwise it starts a date search flagged as a refresh.
 */
package com.drasato.recite.android.ui.activity.wordbook;

class DateSelectRefreshListener implements com.scwang.smartrefresh.layout.listener.OnRefreshListener {
    final DateSelectActivity activity;
    DateSelectRefreshListener(DateSelectActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        if (activity.loading) {
            activity.stopRefresh();
        } else {
            activity.searchDates(true);
        }
    }
}
