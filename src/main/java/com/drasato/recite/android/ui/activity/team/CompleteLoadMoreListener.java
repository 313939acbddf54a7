/*
 * Turns a load-more request from the finished grid into a fetch of the next survey page.
 */
package com.drasato.recite.android.ui.activity.team;

import com.drasato.recite.android.ui.views.widget.LoadMoreGridLayout;

import com.drasato.recite.util.Logger;

class CompleteLoadMoreListener implements LoadMoreGridLayout.LoadStatusListener {

    final  TeamLearnSurveyActivity activity;

    CompleteLoadMoreListener(TeamLearnSurveyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(LoadMoreGridLayout layout) {
        Logger.debug("mylog", "=============开始加载更多================");
        // Bumped before the call, so the request asks for the page after the last one loaded.
        activity.completePage++;
        activity.loadLearnSurvey(1, activity.completePage);
    }

}
