/*
 * Passes each page the help ViewPager settles on to GameHelpActivity.showPage, with the call
 * bracketed by the NBSEventTraceEngine enter and exit hooks. The scroll callbacks are deliberately
 * empty.
 */
package com.drasato.recite.game.activity;

import android.support.v4.view.ViewPager;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented()
class GameHelpPageListener implements ViewPager.OnPageChangeListener {

    final GameHelpActivity activity;

    GameHelpPageListener(GameHelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        NBSEventTraceEngine.onPageSelectedEnter(position, this);
        // Receives the new page index from the pager, so the activity shows the page that is now
        // current.
        activity.showPage(position);
        NBSEventTraceEngine.onPageSelectedExit();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
