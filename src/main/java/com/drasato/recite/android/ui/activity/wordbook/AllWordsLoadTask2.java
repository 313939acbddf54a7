/*
 * Loads the user's word books off the main thread. Then, on the main thread, it picks the current
 * book, shows the deck info and requests the first page of ten words at the saved reading
 * position.
 */
package com.drasato.recite.android.ui.activity.wordbook;

import com.drasato.recite.book.BookIdHolder;
import com.drasato.recite.dbsync.BackgroundTask;
import com.drasato.recite.study.cache.ReviewDataManager;

import com.drasato.recite.util.Logger;

class AllWordsLoadTask2 extends BackgroundTask<Void,Void,Object> {
    final AllWordsActivity activity;
    AllWordsLoadTask2(AllWordsActivity activity) {
        this.activity = activity;
    }
    @Override
    protected Object doInBackground(Void... voids) {
        long pt = System.currentTimeMillis();
        // Only the load is timed, and the elapsed milliseconds go to the debug log.
        activity.loadWordBooks();
        long useTime = System.currentTimeMillis() - pt;
        Logger.debug("mylog", "============获取词书花费的时间====" + useTime);
        return "";
    }
    @Override
    protected void onPostExecute(Object o) throws Exception {
        super.onPostExecute(o);
        // These fields are filled only while still null, so values the activity set earlier are
        // kept.
        if (activity.userDecks == null) {
            activity.userDecks = ReviewDataManager.getInstance().getUserDecks();
        }
        if (activity.currentBook == null) {
            activity.currentBook = activity.getWordBook(activity.userDecks, BookIdHolder.getBookId());
        }
        activity.showUserDecks(activity.userDecks);
        activity.initBookInfo();
        int wordTotalCount = activity.currentBook.getTotalCount();
        activity.saveIndex = activity.currentBook.getShowLocation();
        Logger.debug("mylog", "============requestUserDeck============" + "wordTotalCount: " + wordTotalCount + " ,saveIndex: " + activity.saveIndex);
        // When ten or fewer words remain after the saved position, the start moves back so a full
        // page still fits, and the history hint is turned off. For example, total 100 with saved
        // 95 gives 95 - (10 - 5) = 90, and total 6 with saved 3 clamps to 0.
        if (wordTotalCount - activity.saveIndex <= 10) {
            activity.saveIndex = Math.max(0, activity.saveIndex - (10 - (wordTotalCount - activity.saveIndex)));
            activity.showHistoryHint = false;
            activity.currentBook.setShowHistoryHint(false);
        }
        // Both paging bounds start at the same index, and later pages are read from lastIndex.
        activity.firstIndex = activity.saveIndex;
        activity.lastIndex = activity.saveIndex;
        if (activity.saveIndex == 0) {
            activity.onNoSavedProgress();
        }
        activity.loadWords(true, activity.saveIndex, 10);
    }
}
