/*
 * For one book and word, clears the word's mastered state and then calls setWordFallibility with
 * the fixed values 1 and 0. The two calls go through two different DeckService classes.
 */
package com.drasato.recite.review;

import com.drasato.recite.logic.service.DeckService;

public class WordStudyRecorder implements Runnable {

    private int bookId;

    private int wordId;


    public WordStudyRecorder(int bookId, int wordId) {
        this.bookId = bookId;
        this.wordId = wordId;
    }


    @Override
    public void run() {
        com.drasato.recite.logic.manager.DeckService.getInstance().cancelMasteredWord(bookId, wordId);
        DeckService.getInstance().setWordFallibility(bookId, wordId, 1, 0);
    }
}
