/*
 * Keeps the activity's current fragment in step with the tab pager. On each page selection it
 * takes the fragment at that index from the activity's fragments list, stores it in
 * currentFragment and calls selectFragment. Nothing happens while fragments is null, and scroll
 * callbacks are ignored.
 */
package com.drasato.recite.android.ui.activity.lestudy;

import android.support.v4.view.ViewPager;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class PageChangeListener implements ViewPager.OnPageChangeListener {
    final VideoPlayActivity activity;

    PageChangeListener(VideoPlayActivity activity) {
        this.activity = activity;
    }

    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(int i) {
        NBSEventTraceEngine.onPageSelectedEnter(i, this);
        // The page index is used directly, so fragments must match the pager's pages in order and
        // count.
        if (activity.fragments != null) {
            activity.currentFragment = activity.fragments.get(i);
            activity.selectFragment(activity.currentFragment);
        }
        NBSEventTraceEngine.onPageSelectedExit();
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
