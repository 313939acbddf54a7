package com.drasato.recite.android.ui.activity.study;

import android.support.v4.view.ViewPager;

/**
 * The tools banner: marks the shown page's indicator point, and holds the automatic paging while the
 * user drags the pager.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
    final ToolsActivity activity;

    PageChangeListener(ToolsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.pageIndex = position;
        if (activity.currentPager != null) {
            activity.currentPager.setCurrent(false);
        }
        if (position < activity.pagerIndicators.size()) {
            activity.currentPager = activity.pagerIndicators.get(position);
            activity.currentPager.setCurrent(true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        activity.refreshing = state != ViewPager.SCROLL_STATE_IDLE;
    }
}
