/*
 * Reports which recommended plan page the user lands on in the result pager. Pages 0 and 1 each
 * send their own analytics event, and the scroll callbacks are left empty. Selection handling is
 * wrapped in the tracing engine's enter and exit calls.
 */
package com.drasato.recite.android.ui.activity.exam;

import android.support.v4.view.ViewPager;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.manager.AnalyticsTracker;

@NBSInstrumented
class ResultPageChangeListener implements ViewPager.OnPageChangeListener {

    final EvaluateResultActivity activity;

    ResultPageChangeListener(EvaluateResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        NBSEventTraceEngine.onPageSelectedEnter(position, this);
        // Any position other than 0 or 1 matches no case, so no event is sent.
        switch (position) {
            case 0:
                AnalyticsTracker.getInstance().onEvent(activity, "myWordEvaluateRecomPlanA");
                break;
            case 1:
                AnalyticsTracker.getInstance().onEvent(activity, "myWordEvaluateRecomPlanB");
                break;
        }
        NBSEventTraceEngine.onPageSelectedExit();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
