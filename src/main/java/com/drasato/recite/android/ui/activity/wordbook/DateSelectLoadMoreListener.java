package com.drasato.recite.android.ui.activity.wordbook;

class DateSelectLoadMoreListener implements com.scwang.smartrefresh.layout.c.b_2 {
    final DateSelectActivity activity;
    DateSelectLoadMoreListener(DateSelectActivity activity) {
        this.activity = activity;
    }
    /**
     * Does nothing; only pull-to-refresh starts a date search.
     */
    @Override
    public void a(com.scwang.smartrefresh.layout.a.i_2 refreshLayout) {

    }
}
