/*
 * Handles a load-more gesture from a RefreshLayout by asking the HappyLearnFragment to reload its
 * video sets; the layout argument is not used.
 */
package com.drasato.recite.android.ui.fragment.main;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

class HappyLearnRefreshListener implements OnLoadMoreListener {
    final HappyLearnFragment fragment;

    /**
     * @param happyLearnFragment HappyLearnFragment
     */
    HappyLearnRefreshListener(HappyLearnFragment happyLearnFragment) {
        this.fragment = happyLearnFragment;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        fragment.reloadVideoSets();
    }
}
