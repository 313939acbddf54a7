/*
 * Listens for load-more on the date selection screen's refresh layout, but its callback does
 * nothing, so pulling up loads no more dates.
 */
package com.drasato.recite.android.ui.activity.wordbook;

class DateSelectLoadMoreListener implements com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {
    final DateSelectActivity activity;
    DateSelectLoadMoreListener(DateSelectActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {

    }
}
