/*
 * Loads the user's decks for the learnt words screen. It sorts them with the activity's sortDecks
 * and stores them, then picks a current deck and binds the deck views on the main thread. The
 * ReviewDataManager cache is read first, and DeckService is used only when the cache is null.
 */
package com.drasato.recite.android.ui.activity.wordbook;

import com.drasato.recite.logic.service.DeckService;
import com.drasato.recite.study.cache.ReviewDataManager;
import com.drasato.recite.models.vmodel.UserDeck;
import com.drasato.recite.dbsync.BackgroundTask;

import java.util.ArrayList;
import java.util.List;

class LearntDeckLoadTask extends BackgroundTask<Void, Void, String> {
    final LearntActivity activity;

    LearntDeckLoadTask(LearntActivity activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(Void... voids) {

        List<UserDeck> list = ReviewDataManager.getInstance().getUserDecks();

        if (list == null) {
            list = DeckService.getInstance().listUserDecks();
        }
        // Sorting and setDeckList run on the background thread, before onPostExecute reads deckList.
        ArrayList<UserDeck> sortDatas = activity.sortDecks(list);
        activity.setDeckList(sortDatas);
        // The sorted list is written back to the cache, so the fallback in onPostExecute gets the same
        // order.
        ReviewDataManager.getInstance().setUserDecks(sortDatas);

        return "";
    }

    @Override
    protected void onPostExecute(String result) throws Exception {
        super.onPostExecute(result);
        // If deckList is still null here, the cached list written in doInBackground is used
        // instead.
        if (activity.deckList == null) {
            activity.deckList = ReviewDataManager.getInstance().getUserDecks();
        }
        if (activity.currentDeck == null) {
            // A pending deck id is used once and reset to -1. Otherwise the activity's own current
            // deck lookup decides.
            if (activity.pendingDeckId != -1) {
                activity.currentDeck = activity.getDeckByBookId(activity.pendingDeckId);
                activity.pendingDeckId = -1;
            } else {
                activity.currentDeck = activity.getCurrentDeck();
            }
        }
        activity.showDeckInformation(activity.deckList);
        activity.bindDecks();
    }
}
