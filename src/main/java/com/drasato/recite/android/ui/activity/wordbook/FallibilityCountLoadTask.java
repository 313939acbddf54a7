/*
 * Background task that works out the current deck's word count, then on the main thread starts the
 * fallibility word list from ReviewDataManager's cache. doInBackground writes the count into
 * activity.currentDeck, so that deck must be set before the task runs. onPostExecute shows the
 * loading state, then either the empty view or the cached words.
 */
package com.drasato.recite.android.ui.activity.wordbook;

import com.drasato.recite.service.BookReviewManager;
import com.drasato.recite.study.cache.ReviewDataManager;
import com.drasato.recite.models.model.FallibilityWordModel;
import com.drasato.recite.dbsync.BackgroundTask;
import com.drasato.recite.dbsync.ListUtils;

import java.util.ArrayList;

class FallibilityCountLoadTask extends BackgroundTask<Void, Void, String> {
    final FallibilityActivity activity;

    FallibilityCountLoadTask(FallibilityActivity activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(Void... params) {
        int bookId = activity.currentDeck.getBookId();
        int totalCount;
        // rangeMode 0 keeps the deck's own total. Any other mode counts the book's words between
        // startTime and endTime.
        if (activity.rangeMode == 0) {
            totalCount = activity.currentDeck.getTotalCount();
        } else {
            totalCount = BookReviewManager.getInstance().getWordCountInRange(bookId, activity.startTime, activity.endTime);
        }
        activity.currentDeck.setTotalCount(totalCount);

        return "";
    }

    @Override
    protected void onPostExecute(String result) throws Exception {
        super.onPostExecute(result);

        activity.showLoading();
        ReviewDataManager reviewDataManager = ReviewDataManager.getInstance();
        ArrayList<FallibilityWordModel> list = reviewDataManager.getFallibilityWords();
        if (ListUtils.isEmpty(list)) {
            activity.showEmpty();
            return;
        }
        activity.loadFallibilityWordHandler(list);
    }
}
