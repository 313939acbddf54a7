/*
 * Caches the current book id in a static field. When the cached value isn't positive and getUid2
 * isn't -1, it loads the id from DeckDao, and it keeps trying on later calls while the result
 * stays non-positive.
 */
package com.drasato.recite.book;

import com.drasato.recite.dao2.DeckDao;
import com.drasato.recite.service.UserSession;

/**
 * bookId持有者，内存变量
 */

public class BookIdHolder {

	private static int bookId = -1;

	public static int getBookId() {
		if(bookId <= 0 && UserSession.getInstance().getUid2() != -1) {
			bookId = new DeckDao().getCurrentBookId();
		}
		return bookId;
	}

	public static void setBookId(int bookId) {
		BookIdHolder.bookId = bookId;
	}

}
