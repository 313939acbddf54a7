/*
 * Takes the user's books from the ReviewDataManager cache, or from DeckService when the cache
 * returns null, and turns each into a FallibilityDeckModel carrying the remaining-word count from
 * BookReviewManager. The entry whose id matches BookIdHolder is moved to the front; the rest keep
 * the order of the source list. Runs on the loader's background thread.
 */
package com.drasato.recite.android.content.loader;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.drasato.recite.book.BookIdHolder;
import com.drasato.recite.logic.service.DeckService;
import com.drasato.recite.models.model.FallibilityDeckModel;
import com.drasato.recite.models.vmodel.UserDeck;
import com.drasato.recite.service.BookReviewManager;
import com.drasato.recite.study.cache.ReviewDataManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The error-prone words page's books (FallibilityFragment's loader): each of the user's books with
 * its count of error-prone words, the current book first.
 */
public class FallibilityDeckLoader extends AsyncTaskLoader<ArrayList<FallibilityDeckModel>> {

    public FallibilityDeckLoader(Context context) {
        super(context);
    }

    @Override
    public ArrayList<FallibilityDeckModel> loadInBackground() {
        List<UserDeck> list = ReviewDataManager.getInstance().getUserDecks();
        // Only a null cache result falls back; an empty cached list gives an empty result.
        if (list == null) {
            list = DeckService.getInstance().listUserDecks();
        }
        int size = list == null ? 0 : list.size();
        ArrayList<FallibilityDeckModel> result = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            UserDeck ud = list.get(i);
            if (ud == null) {
                continue;
            }
            FallibilityDeckModel deck = new FallibilityDeckModel();
            deck.setBookId(ud.getBookId());
            deck.setBookName(ud.getBookName());
            deck.setOrderType(ud.getOrderType());
            deck.setCurrentLearn(ud.getBookId() == BookIdHolder.getBookId());
            int count = BookReviewManager.getInstance().getRemainingWordCount(ud.getBookId());
            // Total and current get the same remaining count, so nothing here sets them apart.
            deck.setTotalCount(count);
            deck.setCurCount(count);
            if (deck.isCurrentLearn()) {
                // Insert at index 0: if more than one entry matches the current id, the last one
                // met ends up first.
                result.add(0, deck);
            } else {
                result.add(deck);
            }
        }
        return result;
    }
}
