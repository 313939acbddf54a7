/*
 * Shows a loading state, then fetches word ids for the activity's deck on a worker thread and
 * opens the calendar review screen with them.
 */
package com.drasato.recite.android.ui.activity.wordbook;

import com.drasato.recite.logic.service.DeckService;
import com.drasato.recite.dbsync.ActivityNavigator;
import com.drasato.recite.dbsync.BackgroundTask;
import com.drasato.recite.models.dto.DeckDto;

import java.util.ArrayList;

class LearntWordsTask extends BackgroundTask<Void, Void, ArrayList<Integer>> {
    final LearntActivity activity;

    LearntWordsTask(LearntActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        activity.showLoading();
    }

    @Override
    protected ArrayList<Integer> doInBackground(Void... voids) {
        // The deck's DTO from the logic service supplies a start date. That date, together with
        // the activity's startTime and endTime, goes to the manager's getWordIds.
        DeckDto curDeck = DeckService.getInstance().getDeckDto(activity.deckId);
        long deckEnd = (long) curDeck.getStartdate();
        ArrayList<Integer> wIds = com.drasato.recite.logic.manager.DeckService.getInstance().getWordIds(activity.deckId, deckEnd, activity.startTime, activity.endTime);
        return wIds;
    }

    @Override
    protected void onPostExecute(ArrayList<Integer> wIds) throws Exception {
        super.onPostExecute(wIds);

        activity.hideLoading();

        // The id list is passed on as returned, with no check for empty.
        ActivityNavigator.openCalendarReview(activity, wIds, activity.deckId);
    }
}
