/*
 * Passes each onLoadMore page from the EndlessRecyclerScrollListener base to
 * TeamTodayRankFragment.loadPage, so scrolling the ranking list fetches further pages.
 */
package com.drasato.recite.android.ui.fragment.team;

import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;

import com.drasato.recite.android.ui.activity.team.EndlessRecyclerScrollListener;

class TodayRankPageScrollListener extends EndlessRecyclerScrollListener {
    final TeamTodayRankFragment fragment;

    TodayRankPageScrollListener(TeamTodayRankFragment fragment, LinearLayoutManager layoutManager) {
        super(layoutManager);
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(int currentPage) {
        Log.e("EndLessOnScrollListener", "   +++++++++++++++++  currentPage = " + currentPage);
        // currentPage is supplied by the base class and forwarded as is; this class keeps no
        // paging state of its own.
        fragment.loadPage(currentPage);
    }
}
