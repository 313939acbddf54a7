package com.drasato.recite.review;

import com.drasato.recite.logic.manager.DeckManager;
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
        DeckManager.getInstance().cancelMasteredWord(bookId, wordId);
        DeckService.getInstance().setWordFallibility(bookId, wordId, 1, 0);
    }
}
