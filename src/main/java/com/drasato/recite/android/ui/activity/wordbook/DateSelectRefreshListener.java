package com.drasato.recite.android.ui.activity.wordbook;

class DateSelectRefreshListener implements com.scwang.smartrefresh.layout.c.d_2 {
    final DateSelectActivity activity;
    DateSelectRefreshListener(DateSelectActivity activity) {
        this.activity = activity;
    }
    @Override
    public void b(com.scwang.smartrefresh.layout.a.i_2 refreshLayout) {
        if (activity.loading) {
            activity.stopRefresh();
        } else {
            activity.searchDates(true);
        }
    }
}
