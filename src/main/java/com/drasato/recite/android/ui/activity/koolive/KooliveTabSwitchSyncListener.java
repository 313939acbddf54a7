/*
 * Moves the detail activity's view pager to the page at the selected tab's position, keeping pager
 * and tabs in step; only selection is handled, and unselected or reselected tabs are ignored.
 */
package com.drasato.recite.android.ui.activity.koolive;

import android.support.design.widget.TabLayout;

class KooliveTabSwitchSyncListener implements TabLayout.OnTabSelectedListener {
    final KooliveDetailActivity activity;

    /**
     * Build a new instance of KooliveTabSwitchSyncListener.
     *
     * @param activity {@link KooliveDetailActivity}
     */
    KooliveTabSwitchSyncListener(KooliveDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The tab's position is used as the page index, so tabs and pages must be in the same
        // order; false skips the smooth-scroll animation.
        activity.viewPager.setCurrentItem(tab.getPosition(), false);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
