/*
 * Loads the user's decks for the fallibility screen off the main thread, then picks and shows a
 * current deck. doInBackground copies each cached or service-provided deck into a new UserDeck
 * whose total is the book's remaining word count. onPostExecute caches the copies, stores them on
 * the activity and picks a deck if none is set. It then shows deck info, the deck list and the
 * words, in that order.
 */
package com.drasato.recite.android.ui.activity.wordbook;

import com.drasato.recite.logic.service.DeckService;
import com.drasato.recite.service.BookReviewManager;
import com.drasato.recite.study.cache.ReviewDataManager;
import com.drasato.recite.models.vmodel.UserDeck;
import com.drasato.recite.book.BookIdHolder;
import com.drasato.recite.dbsync.BackgroundTask;

import java.util.ArrayList;

class FallibilityDeckLoadTask extends BackgroundTask<Void, Void, ArrayList<UserDeck>> {
    final FallibilityActivity activity;

    FallibilityDeckLoadTask(FallibilityActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ArrayList<UserDeck> doInBackground(Void... objects) {

        // The cache is used whenever it is non-null, even if it is empty. Only a null cache falls
        // back to DeckService.
        ArrayList<UserDeck> list = ReviewDataManager.getInstance().getUserDecks();

        if (list == null) {
            list = DeckService.getInstance().listUserDecks();
        }

        // A null or empty source returns null, which onPostExecute treats as nothing to show.
        int size = list == null ? 0 : list.size();
        if (size <= 0) {
            return null;
        }
        ArrayList<UserDeck> result = new ArrayList<>(size);

        for (int i = 0; i < size; i++) {
            UserDeck ud = list.get(i);
            // Null entries are skipped, so the result can be shorter than size.
            if (ud == null) {
                continue;
            }
            UserDeck fdm = new UserDeck();
            fdm.setBookId(ud.getBookId());
            fdm.setOrderType(ud.getOrderType());
            fdm.setCurrent(ud.isCurrent());
            fdm.setBookName(ud.getBookName());

            // The copy's total is the book's remaining word count, not the source deck's total.
            int total = BookReviewManager.getInstance().getRemainingWordCount(ud.getBookId());
            fdm.setTotalCount(total);
            // the current book is listed first
            if (ud.getBookId() == BookIdHolder.getBookId()) {
                result.add(0, fdm);
            } else {
                result.add(fdm);
            }
        }

        return result;
    }

    @Override
    protected void onPostExecute(ArrayList<UserDeck> datas) throws Exception {
        super.onPostExecute(datas);

        int size = datas == null ? 0 : datas.size();
        if (size <= 0) {
            return;
        }
        // The built list is written to the same cache that doInBackground reads first.
        ReviewDataManager.getInstance().setUserDecks(datas);

        activity.deckList = datas;
        if (activity.currentDeck == null) {
            // A pending deck id is used once and reset to -1. Otherwise the activity's default
            // deck is chosen.
            if (activity.pendingDeckId != -1) {
                activity.currentDeck = activity.findDeck(activity.pendingDeckId);
                activity.pendingDeckId = -1;
            } else {
                activity.currentDeck = activity.getDefaultDeck();
            }
            activity.currentBookId = activity.currentDeck.getBookId();
        }
        activity.showDeckInformation(activity.deckList);
        activity.showDecks();
        activity.loadWords();
    }
}
