/*
 * Relays scroll callbacks to the PullRecycler's optional scrollListener and starts automatic
 * load-more. When the recycler is in state 0 with load-more enabled, scrolling down near the
 * bottom sets state 2, shows the loading row, disables pull refresh so both loads cannot run
 * together, and calls onLoad(2).
 */
package com.drasato.recite.android.ui.views.widget.pull;

import android.support.v7.widget.RecyclerView;

class PullScrollListener extends RecyclerView.OnScrollListener {

    final PullRecycler owner;

    PullScrollListener(PullRecycler recycler) {
        owner = recycler;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (owner.scrollListener != null) {
            owner.scrollListener.onScrollStateChanged(recyclerView, newState);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (owner.scrollListener != null) {
            owner.scrollListener.onScrolled(recyclerView, dx, dy);
        }
        if (owner.refreshState == 0 && owner.loadMoreEnabled) {
            if (owner.isNearBottom() && dy > 0) { // 如果向下滚动到底部, 自动加载更多
                owner.refreshState = 2;
                owner.adapter.setLoadMoreState(true, owner.refreshState);
                owner.refreshLayout.setEnabled(false);
                owner.loadListener.onLoad(2);
            }
        }
    }
}
