/*
 * Serves per-book review data through a BookDeckDao built from the book id on each call: words due
 * for review, several counts, a date map, word pages and the latest review time. Methods that take
 * a window in seconds treat -1 in either bound as "no window" and use the calendar day holding the
 * book's latest fallibility time instead, from getBookLastTime. getNextExamWords first makes sure
 * the book's schema has the fallibility column. It then turns each deck item into an
 * ExamNextWordModel that carries only the word id and the efactor.
 */
package com.drasato.recite.service;

import com.drasato.recite.dao2.BookDeckDao;
import com.drasato.recite.dao2.SchemaDao;
import com.drasato.recite.models.dto.DeckItemDto;
import com.drasato.recite.models.model.ExamNextWordModel;
import com.drasato.recite.models.model.FallibilityWordModel;

import com.drasato.recite.dbsync.DateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BookReviewManager {
	
	public static BookReviewManager instance;
	
	public static BookReviewManager getInstance() {
		if(instance == null) {
			instance = new BookReviewManager();
		}
		return instance;
	}

	/**
	 * Package-private, so classes in this package can create their own instances beside the one
	 * from getInstance.
	 */
	BookReviewManager() {
	}
	
	public List<ExamNextWordModel> getNextExamWords(int bookId, long startTime, long endTime) {
		// Both bounds are replaced even when only one is -1.
		if(startTime == -1l || endTime == -1l ) {
			endTime = getBookLastTime(bookId);
			// The day start comes back in milliseconds and is divided into seconds, and the end is
			// one day (86400 s) later: a day start of 1,700,000,000,000 ms gives a window of
			// 1,700,000,000 to 1,700,086,400.
			startTime = DateUtils.getDayStartMillis("yyyy-MM-dd", endTime) / 1000;
			endTime = startTime + 86400L;
		}
		// Runs before the DAO is created and queried; when hasFallibilityColumn reports false,
		// addFallibilityColumn is called for this book.
		ensureBookSynced(bookId);
		BookDeckDao dao = new BookDeckDao(bookId);
		List<DeckItemDto> list = dao.getFallibleItems(startTime, endTime);
		List<ExamNextWordModel> res = new ArrayList<ExamNextWordModel>();
		// A null item list gives an empty result, never null.
		if(list != null) {
			for (DeckItemDto dto : list) {
				ExamNextWordModel model = new ExamNextWordModel();
				model.setWordId(dto.getWordid());
				model.setEfactor(dto.getEfactor());
				res.add(model);
			}
		}
		return res;
	}

	private void ensureBookSynced(int bookId) {
		if(!isBookSynced(bookId)) {
			SchemaDao dao = new SchemaDao();
			dao.addFallibilityColumn(bookId);
		}
	}

	private boolean isBookSynced(int bookId) {
		SchemaDao dao = new SchemaDao();
		return dao.hasFallibilityColumn(bookId);
	}
	
	public int getExamCount(int bookId) {
		BookDeckDao dao = new BookDeckDao(bookId);
		// The book id goes both to the DAO constructor and to the count query.
		return dao.countFallibleInBook(bookId);
	}
	
	public int getBookWordCount(int bookId) {
		BookDeckDao dao = new BookDeckDao(bookId);
		return dao.countFallibleWords();
	}
	
	public int getExamWordCount(int bookId, long startTime, long endTime) {
		// The same -1 defaulting as getNextExamWords, but without the schema check.
		if(startTime == -1l || endTime == -1l ) {
			endTime = getBookLastTime(bookId);
			startTime = DateUtils.getDayStartMillis("yyyy-MM-dd", endTime) / 1000;
			endTime = startTime + 86400L;
		}
		BookDeckDao dao = new BookDeckDao(bookId);
		return dao.countFallibleBetween(startTime, endTime);
	}

    public int getFallibleCount(int bookId) {
        BookDeckDao dao = new BookDeckDao(bookId);
        return dao.countFallibleToday();
    }
	
	public long getBookLastTime(int bookId) {
		BookDeckDao dao = new BookDeckDao(bookId);
		return dao.getLatestFallibilityTime(bookId);
	}

    /**
     * No -1 defaulting here: the bounds are passed to the DAO unchanged.
     */
    public HashMap<String, Boolean> getEfactorMap(int bookId, long startTime, long endTime) {
        BookDeckDao dao = new BookDeckDao(bookId);
        return dao.getFallibilityDates(startTime, endTime);
    }

    public ArrayList<FallibilityWordModel> getFallibilityWords(int groupId, int offset, int pageSize,
                                                              long startTime, long endTime) {
        BookDeckDao dao = new BookDeckDao(groupId);
      return dao.getFallibilityWords(groupId, offset, pageSize, startTime, endTime);
    }
    
	public ArrayList<FallibilityWordModel> getFallibilityWordsPage(int bookId, int offset, int pageSize) {
        BookDeckDao dao = new BookDeckDao(bookId);
        return dao.getFallibilityWordsPage(bookId, offset, pageSize);
	}

	public void clearBook(int bookId) {
		BookDeckDao dao = new BookDeckDao(bookId);
		dao.refreshFallibilityDate(bookId);
	}

	/**
	 * Alias of getExamWordCount, including its -1 defaulting.
	 */
	public int getWordCountInRange(int bookId, long startTime, long endTime) {
		return getExamWordCount(bookId, startTime, endTime);
	}

	/**
	 * Alias of getExamCount.
	 */
	public int getRemainingWordCount(int bookId) {
		return getExamCount(bookId);
	}
}
