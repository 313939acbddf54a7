/*
 * Re-reads the current book's stored position in the background and updates the book, then
 * refreshes the history hint and the word list on the main thread. currentBook must already be
 * set.
 */
package com.drasato.recite.android.ui.activity.wordbook;

import com.drasato.recite.dbsync.BackgroundTask;
import com.drasato.recite.logic.service.DeckService;
import com.drasato.recite.models.dto.DeckDto;
import com.drasato.recite.logic.service.DeckService;

class AllWordsRefreshTask extends BackgroundTask<Void,Void,Object> {
    final AllWordsActivity activity;
    AllWordsRefreshTask(AllWordsActivity activity) {
        this.activity = activity;
    }
    @Override
    protected Object doInBackground(Void... voids) {
        int bookId = activity.currentBook.getBookId();
        DeckDto deckDto = DeckService.getInstance().getDeckDto(bookId);
        // The deck stores a word id, which getWordIndex turns into a list index, and any id above
        // zero turns the history hint on.
        int wId = deckDto.getShowLocation();
        int showLocation = DeckService.getInstance().getWordIndex(bookId, wId);
        activity.currentBook.setShowLocation(showLocation);
        activity.currentBook.setShowHistoryHint(wId > 0);
        return "";
    }
    @Override
    protected void onPostExecute(Object o) throws Exception {
        super.onPostExecute(o);
        activity.refreshHistoryHint();
        activity.refreshWordList();
    }
}
