/*
 * Prepares review for the activity's deck in the background, then opens LearntActivity. It loads
 * more review words when the book is downloaded and reads the mastered count. When that count is
 * positive, it starts deck study for the activity's study date. Afterwards it launches pager index
 * 3, adding review_model 2 when the count was positive.
 */
package com.drasato.recite.android.ui.activity.more;

import android.content.Intent;

import com.drasato.recite.android.ui.activity.wordbook.LearntActivity;
import com.drasato.recite.model.PlanAction;
import com.drasato.recite.dbsync.BackgroundTask;
import com.drasato.recite.logic.manager.DeckService;

class ClockInReviewTask extends BackgroundTask<Void, Void, Integer> {

    final ClockInActivity activity;

    ClockInReviewTask(ClockInActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        int reviewC = 0;
        try {
            if (DeckService.getInstance().isBookDownloaded(activity.deckId)) {
                DeckService.getInstance().operateDeck(PlanAction.LoadMoreReview, activity.deckId);
            }
            reviewC = DeckService.getInstance().getMasteredCount(activity.deckId);
            if (reviewC > 0) {
                DeckService.getInstance().startDeckStudy(activity.deckId, activity.studyDate);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return reviewC;
    }

    @Override
    protected void onPostExecute(Integer reviewC) throws Exception {
        super.onPostExecute(reviewC);
        Intent intentL = new Intent(activity, LearntActivity.class);
        intentL.putExtra("deck_id", activity.deckId);
        intentL.putExtra("pager_index", 3);
        intentL.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (reviewC > 0) {
            intentL.putExtra("review_model", 2);
        }
        intentL.putExtra("pager_index", 3);
        activity.startActivity(intentL);
    }
}
