/*
 * Records a word in the search history on a background thread. It builds a SearchHistoryWord from
 * the word's id and text, stamps it with the current time in seconds, and hands it to the shared
 * history manager; no post-execution step is defined.
 */
package com.drasato.recite.android.ui.fragment.study;

import com.drasato.recite.dbsync.BackgroundTask;
import com.drasato.recite.dbsync.DateUtils;
import com.drasato.recite.models.model.WordModel;
import com.drasato.recite.models.model.search.SearchHistoryWord;
import com.drasato.recite.search.history.SearchHistoryManager;

class SaveSearchHistoryTask extends BackgroundTask<Void, Void, Void> {
    final SearchHistoryListFragment fragment;
    final WordModel word;

    SaveSearchHistoryTask(SearchHistoryListFragment fragment, WordModel word) {
        this.fragment = fragment;
        this.word = word;
    }

    @Override
    protected Void doInBackground(Void... params) {
        SearchHistoryWord searchHistoryWord = new SearchHistoryWord();
        searchHistoryWord.setWordId(word.getId());
        searchHistoryWord.setWord(word.getWord());
        // The time is kept as whole seconds in an int, which is what setCreateTime takes.
        int currentTimeSeconds = DateUtils.currentSecondsInt();
        searchHistoryWord.setCreateTime(currentTimeSeconds);
        SearchHistoryManager.getInstance().addHistory(searchHistoryWord);
        return null;
    }
}
