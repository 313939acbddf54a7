package com.drasato.recite.android.core.study;

import android.os.AsyncTask;

import com.drasato.recite.logic.manager.DeckService;
import com.drasato.recite.models.vmodel.UserBaseDeck;
import com.drasato.recite.models.vmodel.UserDeck;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads each of the user's books with its name, its word count, the new words learnt in it and
 * its planned finish time, off the main thread.
 */
public class DeckProgressTask extends AsyncTask<Void, Void, List<UserBaseDeck>> {

    @Override
    protected List<UserBaseDeck> doInBackground(Void... params) {
        List<UserBaseDeck> decks = new ArrayList<>();
        for (UserDeck deck : com.drasato.recite.logic.service.DeckService.getInstance().listAllUserDecks()) {
            int bookId = deck.getBookId();
            deck.setBookName(DeckService.getInstance().getBookName(bookId));
            deck.setTotalCount(DeckService.getInstance().getBookWordCount(bookId));
            deck.setCompleteCount(Math.max(0, DeckService.getInstance().getTotalLearnedCount(bookId, "0")));
            deck.setFinishTime(deck.getExamTime());
            decks.add(deck);
        }
        return decks;
    }
}
