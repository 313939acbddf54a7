/*
 * Lazily created singleton that forwards deck requests: loadDeckWords asks WordNoteApi to fetch
 * content for the given words and answers through the callback, and saveWordContent passes a
 * word's content straight to WordManager to store.
 */
package com.drasato.recite.manager;

import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.service.WordManager;
import com.drasato.recite.service.WordNoteApi;

public class DeckManager {

    public static DeckManager instance;

    private DeckManager() {
    }

    public static DeckManager getInstance() {
        if (instance == null) {
            instance = new DeckManager();
        }

        return instance;
    }

    public void loadDeckWords(int deckId, String wordIds, RequestCallback listener) {
        try {
            WordNoteApi.getInstance().fetchSentenceAndMethod(deckId, wordIds, listener);
        } catch (Exception e) {
            // The stack trace is printed and the exception dropped, so the listener hears nothing
            // if the fetch call throws.
            e.printStackTrace();
        }
    }

    public void saveWordContent(int deckId, int wordid, String word, String content) {
        WordManager.getInstance().saveWord(deckId, wordid, word, content);
    }
}
