package com.drasato.recite.android.ui.activity.koolive;

import com.drasato.recite.android.ui.views.widget.scrollablelayout.ScrollableHelper;

/**
 * Asks only the currently visible pager page whether it can scroll.
 */
class DetailScrollChecker implements ScrollableHelper {
    final KooliveDetailActivity activity;

    DetailScrollChecker(KooliveDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean canScroll(int mDelatY) {
        // Returns false until the activity has set its pager adapter.
        if (activity.pagerAdapter != null) {
            return activity.pagerAdapter.canScroll(activity.viewPager.getCurrentItem(), mDelatY);
        }
        return false;
    }
}
