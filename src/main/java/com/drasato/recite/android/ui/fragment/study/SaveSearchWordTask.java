/*
 * Adds a searched word to the history off the UI thread. It builds a SearchHistoryWord with the
 * word's id, its text and the current time in seconds, then passes it to the history manager
 * singleton; no result is returned.
 */
package com.drasato.recite.android.ui.fragment.study;

import com.drasato.recite.dbsync.BackgroundTask;
import com.drasato.recite.dbsync.DateUtils;
import com.drasato.recite.models.model.WordModel;
import com.drasato.recite.models.model.search.SearchHistoryWord;
import com.drasato.recite.search.history.SearchHistoryManager;

class SaveSearchWordTask extends BackgroundTask<Void, Void, Void> {
    final SearchListFragment fragment;
    final WordModel word;

    SaveSearchWordTask(SearchListFragment fragment, WordModel word) {
        this.fragment = fragment;
        this.word = word;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Each run builds a new entry, even for a word that was saved before.
        SearchHistoryWord searchHistoryWord = new SearchHistoryWord();
        searchHistoryWord.setWordId(word.getId());
        searchHistoryWord.setWord(word.getWord());
        int currentTimeSeconds = DateUtils.currentSecondsInt();
        searchHistoryWord.setCreateTime(currentTimeSeconds);
        SearchHistoryManager.getInstance().addHistory(searchHistoryWord);
        return null;
    }
}
