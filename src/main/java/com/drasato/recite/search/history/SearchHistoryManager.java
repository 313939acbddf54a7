/*
 * Records searched words through SearchHistoryDao and turns the stored history back into full word
 * models through WordDao. Both DAOs are created in the constructor and recreated on demand by
 * their getters, so the manager still works after release nulls them.
 */
package com.drasato.recite.search.history;

import com.drasato.recite.dao.WordDao;
import com.drasato.recite.dao.search.SearchHistoryDao;
import com.drasato.recite.models.model.WordModel;
import com.drasato.recite.models.model.search.SearchHistoryWord;

import java.util.ArrayList;

public class SearchHistoryManager {
    /**
     * getInstance builds this under double-checked locking, but the constructor is public, so
     * separate instances can also exist.
     */
    private static SearchHistoryManager instance = null;

    private WordDao wordDao = null;
    private SearchHistoryDao historyDao = null;

    public SearchHistoryManager() {
        historyDao = new SearchHistoryDao();
        wordDao = new WordDao();
    }

    public void addHistory(SearchHistoryWord word) {
        getHistoryDao().saveWord(word);
    }

    public ArrayList<WordModel> getHistoryWords() {
        ArrayList<SearchHistoryWord> swords = getHistoryDao().getAllWords();
        int size = swords == null ? 0 : swords.size();
        ArrayList<WordModel> result = new ArrayList<>(size);

        SearchHistoryWord sw;
        WordModel wordModel;
        int wId;
        for (int i = 0; i < size; i++) {
            sw = swords.get(i);
            wId = sw.getWordId();
            // Each history entry holds only a word id, so the full model is loaded with one query
            // per entry. Its word text is copied onto the history object, and the results keep the
            // history's order.
            wordModel = getWordDao().getWordById(wId);
            sw.setWord(wordModel.getWord());
            result.add(wordModel);
        }
        return result;
    }

    public void clearHistory() {
        getHistoryDao().clearAll();
    }

    public WordDao getWordDao() {
        if (wordDao == null) {
            wordDao = new WordDao();
        }
        return wordDao;
    }

    public SearchHistoryDao getHistoryDao() {
        if (historyDao == null) {
            historyDao = new SearchHistoryDao();
        }
        return historyDao;
    }

    public static SearchHistoryManager getInstance() {
        if (instance == null) {
            synchronized (SearchHistoryManager.class) {
                if (instance == null) {
                    instance = new SearchHistoryManager();
                }
            }
        }
        return instance;
    }

    public void release() {
        wordDao = null;
        historyDao = null;
        instance = null;
    }
}
