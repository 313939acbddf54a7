/*
 * Keeps the user's favorite words and their groups, mostly through one FavoriteWordDao that
 * ensureDao creates on first use. WordDeckDao, WordDao and WordListDao objects are made fresh for
 * each call. Paged and ranged reads share one path: the favorites DAO returns a joined string of
 * word ids, WordDao.getWordIdsJoined passes it on, and the favorites DAO then loads the words by
 * those ids. Methods that take a time range treat -1 in either bound as the calendar day of the
 * group's latest collect time. reset drops both the DAO and the shared instance, so the next
 * getInstance builds a new manager.
 */
package com.drasato.recite.service;

import com.drasato.recite.dao.WordDao;
import com.drasato.recite.dao2.FavoriteWordDao;
import com.drasato.recite.dao2.WordDeckDao;
import com.drasato.recite.dao2.WordListDao;
import com.drasato.recite.dbsync.DateUtils;
import com.drasato.recite.dbsync.ListUtils;
import com.drasato.recite.manager.WordStudyFacade;
import com.drasato.recite.models.model.CollectWord;

import com.drasato.recite.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CollectWordManager {

	/**
	 * Each method that uses this calls ensureDao first; reset sets it back to null.
	 */
	private FavoriteWordDao collectDao;
	private static CollectWordManager instance;

	public static CollectWordManager getInstance() {
		if (instance == null) {
			instance = new CollectWordManager();
		}
		return instance;
	}
	
	private void ensureDao() {
		if(collectDao == null) {
			collectDao = new FavoriteWordDao();
		}
	}

	public boolean isCollected(int wordid) {
		ensureDao();
		int count = collectDao.countByWordId(wordid);
		return count > 0;
	}
	
	public boolean isCollectedInList(int wordid, int groupId) {
		ensureDao();
		int count = collectDao.countByWordIdAndGroup(wordid, groupId);
		return count > 0;
	}

	/**
	 * isCollected is the current state, so true means remove and false means insert into groupId.
	 */
	public boolean saveCollect(int wordid, int groupId, long cTime,
							   int isShow, boolean isCollected) {
		ensureDao();
		if(isCollected) {
			// The word's group ids are read before deleteByWordId runs, and that list then drives
			// the removal from the word's booklist decks.
			List<Integer> wBooklistId = collectDao.getGroupIdsByWord(wordid);
			collectDao.deleteByWordId(wordid);
			WordDeckDao deckDao = new WordDeckDao();
			deckDao.deleteWordFromBooklists(wBooklistId, wordid);
		} else {
			collectDao.insertWord(wordid, groupId, cTime, isShow);
		}
		// Reads the stored state back for this word and group instead of assuming the outcome.
		return this.isCollectedInList(wordid, groupId);
	}

	public void updateCollect(int wordId, boolean collected, int isShow) {
		ensureDao();
		// Every favorite entry of the word is deleted first, so collecting again leaves it only in
		// the default list, stamped with the current seconds.
		collectDao.deleteByWordId(wordId);
		if (collected) {
			collectDao.insertWord(wordId, WordListManager.getInstance()
					.getDefaultListId(), DateUtils.currentSecondsInt(), isShow);
		}
	}

	public void addCollect(final int wordid, int groupId, double time,
			int isShow) {
		ensureDao();
		// Returns without inserting when the word is already in the list, which keeps duplicates
		// out.
		boolean isWordExist = WordStudyFacade.getInstance().isWordInList(
				wordid, groupId);
		if (isWordExist) {
			return;
		}
		// The time is divided by 1000 before it is stored: 1,700,000,000,000 becomes
		// 1,700,000,000.0.
		collectDao.insertWord(wordid, groupId, time / 1000, isShow);
	}

	public void removeCollectFromList(int wordId, int groupId) {
		ensureDao();
		boolean isWordExist = WordStudyFacade.getInstance().isWordInList(
				wordId, groupId);
		// Only when the word is in the list does it drop the group's favorite row and the word's
		// deck and today entries in that group's deck.
		if (isWordExist) {
			WordDeckDao deckDao = new WordDeckDao(groupId);
			collectDao.deleteByWordIdAndGroup(wordId, groupId);
			deckDao.deleteDeckWord(wordId);
			deckDao.deleteTodayWord(wordId);
		}
	}

	public void syncCollects(boolean collects, List<Integer> list, int isShow) {
		// Returns before touching the DAO when ListUtils.isEmpty reports the list empty.
		if(ListUtils.isEmpty(list)) {
			return;
		}
		ensureDao();
		for (Integer wordId : list) {
			boolean isWordExist = isCollected(wordId);
			if (collects) {
				// Delete-then-insert means each word ends with one entry in the default list with
				// a new timestamp, even if it was collected before.
				if (isWordExist) {
					collectDao.deleteByWordId(wordId);
				}
				collectDao.insertWord(wordId, WordListManager.getInstance()
						.getDefaultListId(), DateUtils.currentSecondsInt(), isShow);
			} else {
				collectDao.deleteByWordId(wordId);
			}
		}
	}

	public List<Integer> getWordIdsInGroup(int groupId) {
		ensureDao();
		return collectDao.getWordIdsByGroup(groupId);
	}

	public List<CollectWord> getCollectWords(int groupId) {
		ensureDao();
		return collectDao.getWordsByGroup(groupId);
	}

	public ArrayList<CollectWord> getGroupWordsPage(int groupId, int offset, int pageSize) {
		ensureDao();
		// Ids of the group's active-today words go through getWordIdsJoined, and the page is
		// loaded by those ids.
		String sWids = collectDao.getActiveTodayWordIds(groupId);
		WordDao wordDao = new WordDao();
		sWids = wordDao.getWordIdsJoined(sWids);
		return collectDao.getWordsByIdsOrdered(sWids, groupId, offset, pageSize);
	}

	public ArrayList<CollectWord> getCollectWordsPage(int groupId, int offset, int pageSize) {
		ensureDao();
		long preTime = System.currentTimeMillis();
		// The id array is joined into a comma string, filtered through WordDao, and only then
		// paged; the elapsed milliseconds are logged.
		int[] wIds = collectDao.getWordIdsArray(groupId);
		String wordIds = joinIds(wIds);
		WordDao wordDao = new WordDao();
		wordIds = wordDao.getWordIdsJoined(wordIds);
		ArrayList<CollectWord> words = collectDao.getFavoriteWordsPageByIds(wordIds, groupId, offset, pageSize);
		long useTime = System.currentTimeMillis() - preTime;
		Logger.debug("collect", "========收藏夹查询花费的时间： " + useTime);
		return words;
	}

	/**
	 * Null or empty input gives an empty string; {3, 7, 9} gives "3,7,9" with no trailing comma.
	 */
	private String joinIds(int[] wIds) {
		StringBuilder sb = new StringBuilder();
		int size = wIds == null ? 0 : wIds.length;
		for (int i = 0; i < size; i++) {
			sb.append(wIds[i]);
			if(i < size-1) {
				sb.append(",");
			}
		}
		return sb.toString();
	}

	/**
	 * 分页获取时间范围内的收藏词，未指定时间时默认取最近收藏的那一天
	 */
	public ArrayList<CollectWord> getCollectWordsByTime(int groupId, int offset, int pageSize,
			long startTime, long endTime) {
		ensureDao();
		// The default window runs from the start of the latest collect day, in seconds, to 86400
		// seconds later.
		if(startTime == -1l || endTime == -1l ) {
			endTime = getLatestCollectTime(groupId);
			startTime = com.drasato.recite.dbsync.DateUtils.getDayStartMillis("yyyy-MM-dd", endTime) / 1000;
			endTime = startTime + 86400L;
		}
		String sWids = collectDao.getWordIdStringByTime(groupId, startTime, endTime);
		WordDao wordDao = new WordDao();
		sWids = wordDao.getWordIdsJoined(sWids);
		Logger.debug("mylog", "=============groupId: " + groupId + " ,offset: " + offset
				+ " ,pageSize: " + pageSize + " ,startTime: " + startTime + ",endTime: " + endTime);
		return collectDao.getFavoriteWordsPage(sWids, groupId, offset, pageSize);
	}
	
	public long getLatestCollectTime(int groupId) {
		ensureDao();
		return collectDao.getLatestCreateTime(groupId);
	}
	
	/**
	 * Returns the group's earliest create time, read by getEarliestCreateTime.
	 */
	public long getGroupLastTime(int groupId) {
		ensureDao();
		return collectDao.getEarliestCreateTime(groupId);
	}
	
	/**
	 * 获取时间范围内的收藏词，未指定时间时默认取最近收藏的那一天
	 */
	public ArrayList<CollectWord> getCollectWordsInRange(int groupId, long startTime,
			long endTime) {
		ensureDao();
		if(startTime == -1l || endTime == -1l ) {
			endTime = getLatestCollectTime(groupId);
			startTime = com.drasato.recite.dbsync.DateUtils.getDayStartMillis("yyyy-MM-dd", endTime) / 1000;
			endTime = startTime + 86400L;
		}
		String sWids = collectDao.getWordIdStringByTime(groupId, startTime, endTime);
		WordDao wordDao = new WordDao();
		sWids = wordDao.getWordIdsJoined(sWids);
		return collectDao.getWordsByIdsInTime(groupId, startTime, endTime, sWids);
	}
	
	public int countCollectWordsInRange(int groupId, long startTime,
			long endTime) {
		ensureDao();
		// The same -1 defaulting as getCollectWordsByTime.
		if(startTime == -1l || endTime == -1l ) {
			endTime = getLatestCollectTime(groupId);
			startTime = com.drasato.recite.dbsync.DateUtils.getDayStartMillis("yyyy-MM-dd", endTime) / 1000;
			endTime = startTime + 86400L;
		}
		String wIds = collectDao.getWordIdStringByTime(groupId, startTime, endTime);
		WordDao wordDao = new WordDao();
		// Here the raw id string is counted by WordDao directly, without getWordIdsJoined.
		return wordDao.countWordsByIds(wIds);
	}


	/**
	 * 获取收藏夹时间范围内收藏词的日期map
	 */
	public HashMap<String, Boolean> getCollectDayStatus(int groupId, long startTime, long endTime) {
		ensureDao();
		// No -1 defaulting here: the given bounds are used unchanged.
		String wIds = collectDao.getWordIdStringByTime(groupId, startTime, endTime);
		WordDao wordDao = new WordDao();
		wIds = wordDao.getWordIdsJoined(wIds);
		return collectDao.getDistinctDatesByWords(wIds, groupId, startTime, endTime);
	}

	public void clearGroup(int groupId) {
		ensureDao();
		collectDao.deleteByGroupId(groupId);
	}
	
	public void addWordsToList(List<Integer> wIds, int groupId) {
		// Returns early on an empty list; otherwise the ids and group go to
		// collectDao.deleteWordsInGroup.
		if(ListUtils.isEmpty(wIds)) {
			return;
		}
		ensureDao();
		collectDao.deleteWordsInGroup(wIds, groupId);
	}
	
	public void moveWordsToList(List<Integer> wIds, int groupId) {
		if(ListUtils.isEmpty(wIds)) {
			return;
		}
		// Works only on the group's word deck through deleteWordsFromDeck; the favorites DAO is
		// not used.
		WordDeckDao deckDao = new WordDeckDao(groupId);
		deckDao.deleteWordsFromDeck(wIds, groupId);
	}
	
	public void removeWordsFromList(List<Integer> wIds, int groupId) {
		if(ListUtils.isEmpty(wIds)) {
			return;
		}
		WordDeckDao deckDao = new WordDeckDao(groupId);
		deckDao.deleteWordsFromToday(wIds, groupId);
	}

	public void reset() {
		// Old references still work afterwards, because ensureDao recreates the DAO on their next
		// call.
		this.collectDao = null;
		instance = null;
	}

	public void deleteGroup(int id) {
		WordListDao listDao = new WordListDao();
		// Deletes only the word list through WordListDao; favorite entries of the group are not
		// touched here.
		listDao.deleteWordList(id);
	}


}
