/*
 * Records and clears wrong test words by passing each call to a WrongWordDao that every manager
 * creates for itself; DAO exceptions reach the caller.
 */
package com.drasato.recite.service;

import com.drasato.recite.db.wrongword.WrongWordDao;

/**
 * 测试错词业务类
 *
 */
public class WrongWordManager {

	private WrongWordDao wordService = null;

	public WrongWordManager() {
		 wordService = new WrongWordDao();
	}
	
	public void recordWrongWord(int bookId, int testWordId, int wrongWordId) throws Exception {
		wordService.insertWrongWord(bookId, testWordId, wrongWordId);
	}
	
	public void clearWrongWords() throws Exception {
		wordService.clearAll();
	}
	
	
}
