/*
 * Fetches the search history words from SearchHistoryManager in doInBackground. It then passes the
 * list to the fragment's showHistoryWords in onPostExecute.
 */
package com.drasato.recite.android.ui.fragment.study;

import com.drasato.recite.search.history.SearchHistoryManager;
import com.drasato.recite.models.model.WordModel;
import com.drasato.recite.dbsync.BackgroundTask;

import java.util.ArrayList;

class SearchHistoryLoadTask extends BackgroundTask<Void, Void, ArrayList<WordModel>> {

    final SearchHistoryListFragment fragment;

    SearchHistoryLoadTask(SearchHistoryListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected ArrayList<WordModel> doInBackground(Void... voids) {
        ArrayList<WordModel> searchHistoryWords = SearchHistoryManager.getInstance().getHistoryWords();
        return searchHistoryWords;
    }

    @Override
    protected void onPostExecute(ArrayList<WordModel> searchHistoryWords) throws Exception {
        super.onPostExecute(searchHistoryWords);
        if (searchHistoryWords != null) {
            int historyCount = searchHistoryWords.size();
        }
        // The list is passed on even when it is null, so showHistoryWords must accept a null
        // argument.
        fragment.showHistoryWords(searchHistoryWords);
    }
}
