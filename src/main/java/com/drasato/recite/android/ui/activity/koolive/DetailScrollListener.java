package com.drasato.recite.android.ui.activity.koolive;

import com.drasato.recite.android.ui.views.widget.scrollablelayout.ScrollOffsetListener;

/**
 * Forwards the outer layout's scroll offset only to the fragment of the visible page.
 */
class DetailScrollListener implements ScrollOffsetListener {
    final KooliveDetailActivity activity;

    DetailScrollListener(KooliveDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChanged(int scrollY, long duration) {
        // Nothing is forwarded until the pager adapter exists.
        if (activity.pagerAdapter != null) {
            activity.pagerAdapter.getItem(activity.viewPager.getCurrentItem()).onScrollChanged(scrollY, duration);
        }
    }
}
