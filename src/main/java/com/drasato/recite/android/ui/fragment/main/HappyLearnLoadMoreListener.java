package com.drasato.recite.android.ui.fragment.main;

import com.scwang.smartrefresh.layout.a.i_2;
import com.scwang.smartrefresh.layout.c.d_2;

/**
 * Whenever b fires, the fragment is reset and fully reloaded. Nothing is appended here.
 */
class HappyLearnLoadMoreListener implements d_2 {
    final HappyLearnFragment fragment;

    /**
     * @param happyLearnFragment HappyLearnFragment
     */
    HappyLearnLoadMoreListener(HappyLearnFragment happyLearnFragment) {
        this.fragment = happyLearnFragment;
    }

    @Override
    public void b(i_2 refreshLayout) {
        fragment.resetAndReload();
    }
}
