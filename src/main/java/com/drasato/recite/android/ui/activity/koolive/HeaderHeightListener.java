/*
 * Shows the detail activity's compact title bar once the outer layout has scrolled past the header
 * and hides it otherwise.
 */
package com.drasato.recite.android.ui.activity.koolive;

import android.annotation.TargetApi;
import android.view.View;

import com.drasato.recite.android.ui.views.widget.scrollablelayout.ScrollChangeListener;
import com.drasato.recite.dbsync.DensityUtils;

class HeaderHeightListener implements ScrollChangeListener {
    final KooliveDetailActivity activity;
    final View contentView;

    HeaderHeightListener(KooliveDetailActivity activity, View contentView) {
        this.activity = activity;
        this.contentView = contentView;
    }

    @TargetApi(11)
    @Override
    public void onScrollChange(int y, int oldY, int maxY) {
        // The header height is measured on the first scroll event and cached in the activity, with
        // zero meaning not yet measured; it adds 5dp to the content view's measured height.
        if (activity.headerHeight == 0) activity.headerHeight = contentView.getMeasuredHeight()
                + DensityUtils.dp2px(activity, 5);

        if (y > activity.headerHeight) {
            activity.titleBar.setVisibility(View.VISIBLE);
        } else activity.titleBar.setVisibility(View.GONE);

    }
}
