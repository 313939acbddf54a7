/*
 * Runnable that, on whatever thread runs it, passes its book and word ids to setWordFallibility
 * with the fixed arguments 1 and 0.
 */
package com.drasato.recite.review;

import com.drasato.recite.logic.service.DeckService;

public class WordStatusTask implements Runnable {
    private int bookId;
    private int wordId;

    public WordStatusTask(int vid, int id) {
        this.bookId = vid;
        this.wordId = id;
    }

    @Override
    public void run() {
        DeckService.getInstance().setWordFallibility(this.bookId, this.wordId, 1, 0);
    }
}
