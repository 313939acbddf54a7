/*
 * Runs once, after the first layout pass of a PagerSlidingTabStrip. It unregisters itself,
 * recomputes horizontalPadding when shouldExpand is set, applies that padding to both sides of the
 * strip, and sets centerOffset if it is still 0.
 */
package com.drasato.recite.android.ui.views.widget;

import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

    class TabStripLayoutListener2 implements ViewTreeObserver.OnGlobalLayoutListener {

        final PagerSlidingTabStrip tabStrip ;

        TabStripLayoutListener2(PagerSlidingTabStrip tabStrip){
            this.tabStrip =tabStrip;
        }

        @Override
        public void onGlobalLayout() {
            View mTabView = tabStrip.tabsContainer.getChildAt(0);
            // The listener removes itself at once, so later layout passes leave the padding alone.
            // Devices below Jelly Bean only have the older removeGlobalOnLayoutListener name.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                tabStrip.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            } else {
                tabStrip.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }

            if(tabStrip.shouldExpand) {
                int mHalfWidthFirstTab = mTabView.getWidth() / 2;
                // The padding lets the first tab sit in the middle of the strip. For example, a
                // strip 1080 wide with a first tab 200 wide gives 540 - 100 = 440.
                tabStrip.horizontalPadding = (tabStrip.getWidth() / 2) - mHalfWidthFirstTab;
            }
            //Adjust the padding for first and last tab
            tabStrip.setPadding(tabStrip.horizontalPadding, tabStrip.getPaddingTop(),
                    tabStrip.horizontalPadding, tabStrip.getPaddingBottom());

            // With the numbers above, centerOffset becomes 540 - 440 = 100. A value that is
            // already set is kept.
            if(tabStrip.centerOffset==0){
                tabStrip.centerOffset = tabStrip.getWidth()/2- tabStrip.horizontalPadding;
            }
        }
    }
