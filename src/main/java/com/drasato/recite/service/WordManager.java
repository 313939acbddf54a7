/*
 * Single-instance helper that stores a user's word entry by passing deck id, word id, word and
 * content to a new WordMethodDao on each call.
 */
package com.drasato.recite.service;

import com.drasato.recite.dao2.WordMethodDao;

public class WordManager {

    private static WordManager instance;

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private WordManager() {
    }

    public static WordManager getInstance() {
        if (instance == null) {
            instance = new WordManager();
        }
        return instance;
    }

    public void saveWord(int deckId, int wordid, String word, String content) {
        WordMethodDao dao = new WordMethodDao();
        dao.insertUserMethod(deckId, wordid, word, content);
    }
}
