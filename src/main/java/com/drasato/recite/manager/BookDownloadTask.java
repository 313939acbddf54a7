/*
 * Picks a book on a worker thread, marks it as the current deck and starts loading its words,
 * reporting to the given progress handler. The book id is read from BookIdHolder and falls back to
 * the latest deck's book id. It is written back to the holder before the deck rows are updated and
 * the load begins.
 */
package com.drasato.recite.manager;

import com.drasato.recite.R;
import com.drasato.recite.dao2.DeckDao;
import com.drasato.recite.models.dto.DeckDto;
import com.drasato.recite.book.BookIdHolder;
import com.drasato.recite.dbsync.UiHelper;

import com.drasato.recite.util.Logger;

class BookDownloadTask implements Runnable {

    final VocabularyDownloadManager manager;
    final DownloadProgressHandler progressHandler;
    BookDownloadTask(VocabularyDownloadManager manager, DownloadProgressHandler progressHandler) {
        this.manager = manager;
        this.progressHandler = progressHandler;
    }

    @Override
    public void run() {
        BookIdHolder.setBookId(-1);
        int bookid = BookIdHolder.getBookId();
        DeckDao dao = new DeckDao();
        Logger.debug("downloadVocabluary : bookid=" + bookid);
        // An id of zero or less is not usable, so the latest deck's book id is taken instead.
        if (bookid <= 0) {
            DeckDto deckDto = dao.getLatestDeck();
            bookid = deckDto.getBookid();
        }
        // A latest deck whose book id is -1 means there is no book to load, so the user gets a
        // one-time toast and nothing is downloaded.
        if (bookid == -1) {
            UiHelper.showResourceToastOnce(R.string.book_download_no_book);
            return;
        }
        BookIdHolder.setBookId(bookid);
        dao.resetCurrentDeck();
        dao.setCurrent(1, bookid);

        DeckDto dto = dao.getDeck(bookid);
        // The deck's stored order type is passed on; loadBookWords treats -1 as "no order chosen"
        // and uses order 1 when the book is available.
        manager.loadBookWords(progressHandler, bookid, dto.getOrderType());
    }
}
