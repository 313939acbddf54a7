/*
 * Scroll listener that drives paging of the word list. onScroll records whether the list's end is
 * on screen, and onScrollStateChanged uses that flag to ask the activity for more once scrolling
 * stops.
 */
package com.drasato.recite.android.ui.activity.study;

import android.widget.AbsListView;

/**
 * 滚动监听
 */

class FallibilityWordsScrollListener implements AbsListView.OnScrollListener {

    final FallibilityWordsActivity activity;

    FallibilityWordsScrollListener(FallibilityWordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
//其中有三种状态

//AbsListView.OnScrollListener.SCROLL_STATE_FLING 滚屏

//AbsListView.OnScrollListener.SCROLL_STATE_IDLE 空闲状态

//AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL 触摸后滚动
        if (scrollState == SCROLL_STATE_IDLE && activity.lastItemVisible && !activity.loadingMore && !activity.noMoreData) {
            // 当不滚动时
            activity.loadingMore = true;

            // loadingMore is set first, so no other load starts until the activity clears it.
            activity.loadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
//firstVisibleItem 当前第一个可见的item的位置

//visibleItemCount 当前可见的item个数

//totalItemCount 总个数
        if (firstVisibleItem + visibleItemCount == totalItemCount) {
            // For example, with first 10, 5 visible and 15 total, positions 10 to 14 show, so 10 +
            // 5 == 15 marks the last item as visible.
            activity.lastItemVisible = true;
        } else {
            activity.lastItemVisible = false;
        }
    }

}
