package com.drasato.recite.android.ui.fragment.main;

import com.scwang.smartrefresh.layout.a.i_2;
import com.scwang.smartrefresh.layout.c.b_2;

/**
 * Whenever a fires, the fragment reloads its video sets. The refresh layout argument is not used.
 */
class HappyLearnRefreshListener implements b_2 {
    final HappyLearnFragment fragment;

    /**
     * @param happyLearnFragment HappyLearnFragment
     */
    HappyLearnRefreshListener(HappyLearnFragment happyLearnFragment) {
        this.fragment = happyLearnFragment;
    }

    @Override
    public void a(i_2 refreshLayout) {
        fragment.reloadVideoSets();
    }
}
