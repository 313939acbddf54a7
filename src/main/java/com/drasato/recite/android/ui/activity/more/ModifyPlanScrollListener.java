/*
 * When a wheel starts scrolling, locks plan sliding with the current time in milliseconds, but
 * only if the activity is not already locked. This keeps the time of the first scroll.
 */
package com.drasato.recite.android.ui.activity.more;

import com.drasato.recite.android.ui.views.widget.wheelview.WheelView;
import com.drasato.recite.login2.WheelScrollListener;

class ModifyPlanScrollListener implements WheelScrollListener {

    final ModifyPlanActivity activity;

    ModifyPlanScrollListener(ModifyPlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {
        if (!activity.isScrollLocked()) {
            long curtime = System.currentTimeMillis();
            activity.lockPlanSlide(curtime);
        }
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {

    }
}
