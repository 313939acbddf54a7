/*
 * Turns a load-more request from the unfinished grid into a fetch of the next survey page, list
 * type 2.
 */
package com.drasato.recite.android.ui.activity.team;

import com.drasato.recite.android.ui.views.widget.LoadMoreGridLayout;

import com.drasato.recite.util.Logger;

class UnCompleteLoadMoreListener implements LoadMoreGridLayout.LoadStatusListener {

    final  TeamLearnSurveyActivity activity;

    UnCompleteLoadMoreListener(TeamLearnSurveyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(LoadMoreGridLayout layout) {
        Logger.debug("mylog", "=============未完成开始加载更多================");
        // Bumped before the call, so the request asks for the page after the last one loaded.
        activity.unCompletePage++;
        activity.loadLearnSurvey(2, activity.unCompletePage);
    }

}
