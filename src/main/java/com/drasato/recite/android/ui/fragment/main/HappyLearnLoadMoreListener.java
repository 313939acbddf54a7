/*
 * Handles a pull-to-refresh gesture on a RefreshLayout by telling the HappyLearnFragment to reset
 * and reload; the layout argument goes unused.
 */
package com.drasato.recite.android.ui.fragment.main;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

class HappyLearnLoadMoreListener implements OnRefreshListener {
    final HappyLearnFragment fragment;

    /**
     * @param happyLearnFragment HappyLearnFragment
     */
    HappyLearnLoadMoreListener(HappyLearnFragment happyLearnFragment) {
        this.fragment = happyLearnFragment;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        fragment.resetAndReload();
    }
}
