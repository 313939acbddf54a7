/*
 * Gives footer, header and any position flagged by isContentPosition a span of spanCount, so they
 * fill the row when that equals the grid's column count; other items take one span.
 */
package com.drasato.recite.android.ui.views.widget.pull;

import android.support.v7.widget.GridLayoutManager;

/**
 * 多列GridLayout布局，加载更多铺满一行
 */
public class LoadMoreSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    private BaseLoadMoreAdapter adapter;
    private int spanCount;
    public LoadMoreSpanSizeLookup(BaseLoadMoreAdapter adapter, int spanCount)
    {
        this.adapter = adapter;
        this.spanCount = spanCount;
    }
    @Override
    public int getSpanSize(int position) {
        if (adapter.isFooterPosition(position) || adapter.isContentPosition(position) || adapter.isHeaderPosition(position)) {
            return spanCount;
        }
        return 1;
    }
}
