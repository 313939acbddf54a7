/*
 * Turns a tab selection into a page change on the detail activity's view pager, so the pager
 * follows the tab strip; unselect and reselect events do nothing.
 */
package com.drasato.recite.android.ui.activity.koolive;

import android.support.design.widget.TabLayout;

class KooliveTabSwitchListener implements TabLayout.OnTabSelectedListener {
    final KooliveDetailActivity activity;

    /**
     * Build a new instance of KooliveTabSwitchListener.
     *
     * @param activity {@link KooliveDetailActivity}
     */
    KooliveTabSwitchListener(KooliveDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Passing false jumps straight to the page with no smooth-scroll animation.
        activity.viewPager.setCurrentItem(tab.getPosition(), false);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
