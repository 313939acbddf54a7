/*
 * Tells the scrollable layout whether inner content can still scroll by a given delta by asking
 * the pager adapter about the page now shown; it reports false until an adapter exists.
 */
package com.drasato.recite.android.ui.activity.koolive;

import com.drasato.recite.android.ui.views.widget.scrollablelayout.CanScrollVerticallyDelegate;

class DetailScrollChecker implements CanScrollVerticallyDelegate {
    final KooliveDetailActivity activity;

    DetailScrollChecker(KooliveDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean canScrollVertically(int mDelatY) {
        if (activity.pagerAdapter != null) {
            return activity.pagerAdapter.canScrollBy(activity.viewPager.getCurrentItem(), mDelatY);
        }
        return false;
    }
}
