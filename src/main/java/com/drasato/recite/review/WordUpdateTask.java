/*
 * Runnable that updates one word through the deck services and then calls the listener if one is
 * set. cancelUnknown runs on each run; cancelMasteredWord runs too only when correct is false and
 * needsRecord is true.
 */
package com.drasato.recite.review;

import com.drasato.recite.logic.manager.DeckService;

public class WordUpdateTask implements Runnable {
    private boolean needsRecord;
    private boolean correct;
    private FinishListener listener;
    private int bookId;
    private int wordId;

    public interface FinishListener {
        void finish();
    }

    public WordUpdateTask(int bookId, int wordId) {
        this.bookId = bookId;
        this.wordId = wordId;
    }

    @Override
    public void run() {
        // The qualified name picks the logic.service DeckService; the import is the logic.manager
        // one used below.
        com.drasato.recite.logic.service.DeckService.getInstance().cancelUnknown(this.bookId, this.wordId, this.correct);
        if (!this.correct && this.needsRecord) {
            DeckService.getInstance().cancelMasteredWord(this.bookId, this.wordId);
        }
        if (this.listener != null) {
            this.listener.finish();
        }
    }
}
