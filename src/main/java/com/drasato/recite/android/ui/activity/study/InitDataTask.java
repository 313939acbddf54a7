package com.drasato.recite.android.ui.activity.study;

import android.os.AsyncTask;

import com.drasato.recite.logic.manager.DeckService;
import com.drasato.recite.models.vmodel.UserDeckModel;

/**
 * Loads the user's books off the main thread, then fills the drop-down and selects the book the
 * screen was opened for (or the first one); with every book downloaded the screen shows "done".
 */
class InitDataTask extends AsyncTask<Void, Void, Boolean> {

    final OfflineDownloadActivity activity;

    InitDataTask(OfflineDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        activity.deckList = DeckService.getInstance().getUserDecks();
        return activity.isAllDownloaded();
    }

    @Override
    protected void onPostExecute(Boolean allDownloaded) {
        activity.hideLoading();
        activity.deckAdapter = new DeckListAdapter(activity, activity.deckList);
        activity.bookListView.setAdapter(activity.deckAdapter);
        UserDeckModel selected = null;
        for (UserDeckModel deck : activity.deckList) {
            if (deck.getBookId() == activity.bookId || selected == null) {
                selected = deck;
            }
        }
        activity.selectDeck(selected);
        if (allDownloaded) {
            activity.resetDownloadView();
        }
    }
}
