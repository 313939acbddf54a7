package com.drasato.recite.android.core.study;

import android.os.AsyncTask;

import com.drasato.recite.dao2.BookDeckDao;
import com.drasato.recite.dao2.FavoriteWordDao;
import com.drasato.recite.models.vmodel.UserDeck;

/**
 * Counts the collected words and the error-prone words of all books off the main thread;
 * the result is {collected, error-prone}.
 */
public class FallibilityTask extends AsyncTask<Void, Void, int[]> {

    @Override
    protected int[] doInBackground(Void... params) {
        int collected = new FavoriteWordDao().countAll();
        int fallible = 0;
        for (UserDeck deck : com.drasato.recite.logic.service.DeckService.getInstance().listAllUserDecks()) {
            fallible += new BookDeckDao(deck.getBookId()).countFallibleWords();
        }
        return new int[]{collected, fallible};
    }

    @Override
    protected void onPostExecute(int[] result) {
        onFallibilityLoaded(result);
    }

    protected void onFallibilityLoaded(int[] fallibilityData) {
    }
}
