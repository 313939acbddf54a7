/*
 * TodayReviewTask used on refresh. It stores the result as todayReview, updates the review and
 * today stats, and only then refreshes the word list.
 */
package com.drasato.recite.android.ui.activity.wordbook;

import com.drasato.recite.app.common.task.TodayReviewTask;
import com.drasato.recite.models.vmodel.TodayReviewBean;

class LearntTodayReviewRefreshTask extends TodayReviewTask {
    final LearntActivity activity;

    LearntTodayReviewRefreshTask(LearntActivity activity, int bookId, int model, long startTime, long endTime) {
        super(bookId, model, startTime, endTime);
        this.activity = activity;
    }

    @Override
    protected void onPostExecute(TodayReviewBean todayReviewBean) throws Exception {
        super.onPostExecute(todayReviewBean);
        activity.todayReview = todayReviewBean;
        activity.updateReviewStats();
        activity.updateTodayStats();
        activity.refreshWords();

    }
}
