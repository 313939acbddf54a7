package com.drasato.recite.android.ui.views.widget;

import android.widget.AbsListView;

/**
 * Keeps X_ListViewScroll's scrollable flag: the list can scroll when its rows don't all fit.
 */
class ListScrollStateListener implements AbsListView.OnScrollListener {

    final X_ListViewScroll owner;

    ListScrollStateListener(X_ListViewScroll owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        owner.scrollable = visibleItemCount < totalItemCount;
    }
}
