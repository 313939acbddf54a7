/*
 * Reacts to page changes in the word card pager. It stops audio on the last page, and otherwise
 * records the index and sets click handling. It then refreshes the indicator and asks for the next
 * page when more remain.
 */
package com.drasato.recite.android.ui.activity.study;

import android.support.v4.view.ViewPager;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.audio.AudioPlayer;

@NBSInstrumented
class WordCardPageListener implements ViewPager.OnPageChangeListener {

    final WordCardListActivity activity;

    WordCardPageListener(WordCardListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        NBSEventTraceEngine.onPageSelectedEnter(position, this);
        int size = null == activity.wordCards ? 0 : activity.wordCards.size();
        // With wordCards null the size is 0, so the comparison is against -1 and never matches.
        // With 10 cards, page 9 only stops audio and leaves the stored index unchanged.
        if (position == size - 1) {
            AudioPlayer.getInstance().stop();
        } else {
            activity.setCurrentIndex(position);

            // Clickability is set to false on the first page and true on every later one.
            boolean clickable = position != 0;
            WordCardListActivity.setPageClickable(activity, 0, clickable);
        }

        activity.updateIndicator();
        // Page 0 never triggers loading, and any later page does until the last page is loaded.
        if (position > 0 && !activity.isLastPageLoaded()) {
            activity.loadNextPage();
        }
        NBSEventTraceEngine.onPageSelectedExit();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

}
