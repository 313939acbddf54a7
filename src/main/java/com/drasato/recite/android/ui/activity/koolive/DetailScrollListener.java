/*
 * Hands the outer layout's leftover fling distance to the page now shown in the detail pager so
 * its content keeps moving. The cast requires every pager item to be a VideoBaseFragment, and
 * nothing happens until an adapter exists.
 */
package com.drasato.recite.android.ui.activity.koolive;

import com.drasato.recite.android.ui.views.widget.scrollablelayout.OnFlingOverListener;
import com.drasato.recite.android.ui.fragment.video.VideoBaseFragment;

class DetailScrollListener implements OnFlingOverListener {
    final KooliveDetailActivity activity;

    DetailScrollListener(KooliveDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFlingOver(int scrollY, long duration) {
        if (activity.pagerAdapter != null) {
            ((VideoBaseFragment) activity.pagerAdapter.getItem(activity.viewPager.getCurrentItem())).onScrollChanged(scrollY, duration);
        }
    }
}
