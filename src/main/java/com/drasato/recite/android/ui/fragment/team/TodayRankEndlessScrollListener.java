/*
 * Asks TeamTodayRankFragment to load another page of today's ranking whenever the
 * EndlessRecyclerScrollListener base, built on the list's LinearLayoutManager, calls onLoadMore.
 */
package com.drasato.recite.android.ui.fragment.team;

import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;

import com.drasato.recite.android.ui.activity.team.EndlessRecyclerScrollListener;

class TodayRankEndlessScrollListener extends EndlessRecyclerScrollListener {
    final TeamTodayRankFragment fragment;

    TodayRankEndlessScrollListener(TeamTodayRankFragment fragment, LinearLayoutManager layoutManager) {
        super(layoutManager);
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(int currentPage) {
        Log.e("EndLessOnScrollListener", "   +++++++++++++++++  currentPage = " + currentPage);
        // The page number comes from the base class and is passed on unchanged.
        fragment.loadPage(currentPage);
    }
}
