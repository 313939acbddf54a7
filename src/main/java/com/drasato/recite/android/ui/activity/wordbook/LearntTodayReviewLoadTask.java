/*
 * TodayReviewTask whose result is stored as the activity's todayReview on the main thread. It then
 * drives the today stats update and the review stats update, in that order.
 */
package com.drasato.recite.android.ui.activity.wordbook;

import com.drasato.recite.app.common.task.TodayReviewTask;
import com.drasato.recite.models.vmodel.TodayReviewBean;

class LearntTodayReviewLoadTask extends TodayReviewTask {
    final LearntActivity activity;

    LearntTodayReviewLoadTask(LearntActivity activity, int bookId, int model, long startTime, long endTime) {
        super(bookId, model, startTime, endTime);
        this.activity = activity;
    }

    @Override
    protected void onPostExecute(TodayReviewBean todayReviewBean) throws Exception {
        super.onPostExecute(todayReviewBean);
        activity.todayReview = todayReviewBean;
        activity.updateTodayStats();
        activity.updateReviewStats();
    }
}
