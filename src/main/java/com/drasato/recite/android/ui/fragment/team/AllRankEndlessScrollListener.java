/*
 * Connects endless scrolling in the team ranking list to paging: when the base scroll listener
 * asks for more rows, the page number goes straight to TeamAllRankFragment.loadPage.
 */
package com.drasato.recite.android.ui.fragment.team;

import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;

import com.drasato.recite.android.ui.activity.team.EndlessRecyclerScrollListener;

class AllRankEndlessScrollListener extends EndlessRecyclerScrollListener {

    final TeamAllRankFragment fragment;

    AllRankEndlessScrollListener(TeamAllRankFragment fragment, LinearLayoutManager layoutManager) {
        super(layoutManager);
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(int currentPage) {
        // Each request is logged at error level, then forwarded with the page number exactly as
        // the base class gave it.
        Log.e("EndLessOnScrollListener", "   +++++++++++++++++  currentPage = " + currentPage);
        fragment.loadPage(currentPage);
    }
}
