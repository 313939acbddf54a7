/*
 * Click listener for one tab of a PagerSlidingTabStrip. Tapping a tab other than the pager's
 * current page deselects the tab view at the current page index and moves the pager to this tab.
 * Tapping the current tab only notifies the strip's reselect listener, if one is set. The tracing
 * calls at entry and exit bracket the handling.
 */
package com.drasato.recite.android.ui.views.widget;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class TabClickListener implements View.OnClickListener {

    TabClickListener(PagerSlidingTabStrip strip, int tabIndex) {
        this.strip = strip;
        this.tabIndex = tabIndex;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        VdsAgent.onClick(this, view);
        if (strip.pager.getCurrentItem() != tabIndex) {
            // The current page index doubles as the child index in tabsContainer, so tab views and
            // pages must be in the same order.
            View selectedTab = strip.tabsContainer.getChildAt(strip.pager.getCurrentItem());
            strip.deselectTab(selectedTab);
            strip.pager.setCurrentItem(tabIndex);
        } else if (strip.onTabReselectedListener != null) {
            strip.onTabReselectedListener.onTabReselected(tabIndex);
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    final PagerSlidingTabStrip strip;
    final int tabIndex;
}
