/*
 * Wraps one loadBookWords call in a Runnable so downLoadWordResBybookId can run it on a pool
 * thread, with the handler, book id and order type fixed at construction.
 */
package com.drasato.recite.manager;

import android.os.Handler;

class BookResourceTask implements Runnable {

    final VocabularyDownloadManager manager;
    final Handler handler;
    final int bookId;
    final int orderType;

    BookResourceTask(VocabularyDownloadManager manager, Handler handler,
                     int bookId, int orderType) {
        this.manager = manager;
        this.handler = handler;
        this.bookId = bookId;
        this.orderType = orderType;
    }

    @Override
    public void run() {
        manager.loadBookWords(handler, bookId, orderType);
    }
}
