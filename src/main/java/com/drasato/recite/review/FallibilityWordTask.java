/*
 * Loads one page of fallibility word models for a book on a background thread. The start index and
 * page size are fixed at construction, and the list comes straight from DeckService.
 */
package com.drasato.recite.review;

import com.drasato.recite.dbsync.BackgroundTask;
import com.drasato.recite.logic.manager.DeckService;
import com.drasato.recite.models.model.FallibilityWordModel;

import java.util.ArrayList;

public class FallibilityWordTask extends BackgroundTask<Void, Void, ArrayList<FallibilityWordModel>> {

    private int bookId;
    private int startIndex;
    private int pageSize;

    public FallibilityWordTask(int bookId, int startIndex, int pageSize) {
        this.bookId = bookId;
        this.startIndex = startIndex;
        this.pageSize = pageSize;
    }

    @Override
    protected ArrayList<FallibilityWordModel> doInBackground(Void... objects) {
        return DeckService.getInstance().getFallibilityWords(bookId, startIndex, pageSize);
    }

}
