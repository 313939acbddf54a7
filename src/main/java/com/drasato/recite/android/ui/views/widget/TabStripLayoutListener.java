/*
 * Runs once after the first layout pass to bring a PagerSlidingTabStrip in line with its pager's
 * current page.
 */
package com.drasato.recite.android.ui.views.widget;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.ViewTreeObserver;

/**
 * Listens to {@link ViewTreeObserver.OnGlobalLayoutListener} events, to determine how to initialize
 * the {@link PagerSlidingTabStrip}'s state.
 */
class TabStripLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PagerSlidingTabStrip strip;

    TabStripLayoutListener(final PagerSlidingTabStrip strip) {
        this.strip = strip;
    }

    @SuppressLint("NewApi")
    @Override
    public void onGlobalLayout() {
        // initialize the strip's values
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            // The listener removes itself first so later layout passes do not reset the strip.
            // Older platform versions only offer the older method name.
            strip.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        } else {
            strip.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }

        // The offset is zeroed so the marker sits exactly on the current tab.
        strip.currentPosition = strip.pager.getCurrentItem();
        strip.currentPositionOffset = 0f;
        strip.scrollToChild(strip.currentPosition, 0);
        strip.updateSelectionMarkerDrawable(strip.currentPosition);
    }
}
