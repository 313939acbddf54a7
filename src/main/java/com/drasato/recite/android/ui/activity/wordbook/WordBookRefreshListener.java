/*
 * Handles pull-to-refresh and load-more gestures for the word-book screen, starting a first-page
 * or next-page load and then blocking touches. Both gestures share one lastActionTime, so the
 * throttle applies across them.
 */
package com.drasato.recite.android.ui.activity.wordbook;

import com.drasato.recite.util.Logger;

class WordBookRefreshListener implements com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener {
    final WordBookBaseActivity activity;

    WordBookRefreshListener(WordBookBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        // 500ms 内重复触发则忽略
        if (activity.lastActionTime == -1) {
            activity.lastActionTime = System.currentTimeMillis();
        } else {
            // The -1 start value lets the first gesture through. For example, with the last
            // accepted gesture at 1000 ms, one at 1400 is dropped and one at 1600 is accepted and
            // moves the stamp to 1600.
            if (System.currentTimeMillis() - activity.lastActionTime > 500) {
                activity.lastActionTime = System.currentTimeMillis();
            } else {
                Logger.debug("ocean","++++++++++++  onRefresh 不要频繁点击  ----- ");
                return;
            }
        }
        Logger.info("ocean","++++++++++++  onRefresh 这次成功了 ----- ");

        activity.loadFirstPage();
        // touchBlocked is set after the load starts; WordBookTouchBlockListener returns this flag
        // to consume touches.
        activity.touchBlocked = true;
    }

    @Override
    public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        if (activity.lastActionTime == -1) {
            activity.lastActionTime = System.currentTimeMillis();
        } else {
            if (System.currentTimeMillis() - activity.lastActionTime > 500) {
                activity.lastActionTime = System.currentTimeMillis();
            } else {
                Logger.debug("ocean","++++++++++++  onLoadMore 不要频繁点击  ----- ");
                return;
            }
        }
        Logger.info("ocean","++++++++++++  onLoadMore 这次成功了 ----- ");

        activity.loadNextPage();
        activity.touchBlocked = true;
    }
}
