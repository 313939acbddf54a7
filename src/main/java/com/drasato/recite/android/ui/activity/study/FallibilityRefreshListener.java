/*
 * Connects the fallibility list's pull gestures to paging; only pulling up does work, asking the
 * activity to load more words.
 */
package com.drasato.recite.android.ui.activity.study;

import android.widget.ListView;

import com.pullTorefresh.library.PullToRefreshBase;

class FallibilityRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final FallibilityWordsActivity activity;

    FallibilityRefreshListener(FallibilityWordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        this.activity.loadMoreWords();
    }
}
