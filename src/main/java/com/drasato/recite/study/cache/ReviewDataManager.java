/*
 * Process-wide holder for review data: lazily created lists of fallibility, review, mastered,
 * collected and starred words, plus a user deck list, and lookups that send calendar status and
 * study statistic requests to the matching facade or service by book type. Callers fill the lists
 * through the getters, read them back as WordModel lists through getWordsByBook, and empty one
 * list with clearPage or all of them with release. Book type numbers depend on the method:
 * getCalendarStatus and getStudyCount use 1, 2 and 3 for fallibility, collect and deck data, while
 * getWordsByBook maps 0 to 4 onto review, fallibility, collected, mastered and starred.
 */
package com.drasato.recite.study.cache;

import app.core.base.data.cache.SystemCache;
import com.drasato.recite.dbsync.DateUtils;
import com.drasato.recite.util.Logger;

import com.drasato.recite.android.application.ApplicationRecite;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.logic.manager.DeckService;
import com.drasato.recite.manager.ExamWordFacade;
import com.drasato.recite.manager.WordStudyFacade;
import com.drasato.recite.service.CollectWordManager;
import com.drasato.recite.models.dto.DeckDto;
import com.drasato.recite.models.model.CollectWord;
import com.drasato.recite.models.model.FallibilityWordModel;
import com.drasato.recite.models.model.WordModel;
import com.drasato.recite.models.vmodel.UserDeck;
import com.drasato.recite.models.vmodel.WordEtcModel;

import java.util.ArrayList;
import java.util.HashMap;

public class ReviewDataManager {

	private volatile static ReviewDataManager instance = null;
	private int bookType = 1;
	private ArrayList<FallibilityWordModel> fallibilityWords = null;
	private ArrayList<FallibilityWordModel> reviewWords = null;
	private ArrayList<WordEtcModel> masteredWords = null;
	private ArrayList<CollectWord> collectWords = null;
	private ArrayList<WordEtcModel> starredWords = null;
	private ArrayList<UserDeck> userDecks;

	private ReviewDataManager() {

	}

	/**
	 * Double-checked locking on a volatile field creates at most one instance until release sets
	 * the field back to null; the next call then builds a fresh manager with no lists.
	 */
	public static ReviewDataManager getInstance() {
		if (instance == null) {
			synchronized (ReviewDataManager.class) {
				if (instance == null) {
					instance = new ReviewDataManager();
				}
			}
		}
		return instance;
	}

	/**
	 * 获取日历模式复习或学习 状态
	 * 
	 * @param bookId
	 *            卡片id
	 * @param bookType
	 *            卡片类型
	 */
	public HashMap<String, Boolean> getCalendarStatus(int bookId,
			int bookType, String startTime, String endTime) {
		// Negative ids or types and empty date strings are rejected with a warning and a null
		// result.
		if (bookId < 0 || bookType < 0 || StringUtils.isEmpty(startTime)
				|| StringUtils.isEmpty(endTime)) {
			Logger.warn("获取日历模式复习学习状态，传递数据有误: id=" + bookId + " ,type="
					+ bookType + " ,startDate=" + startTime + " ,endDate="
					+ endTime);
			return null;
		}

		// The start date is parsed and divided by 1000, and the end comes from parseDateEnd. If
		// start is greater than end, the range is rejected with null.
		long start = DateUtils.parseTime(startTime, "yyyy-MM-dd") / 1000;
		long end = DateUtils.parseDateEnd(endTime, "yyyy-MM-dd");
		if (start > end) {
			Logger.warn("获取日历模式复习学习状态, 传递时间有误: startTime=" + startTime + " ,endTime="
					+ endTime);
			return null;
		}

		HashMap<String, Boolean> context = null;

		if (bookType == 1) {
			context = ExamWordFacade.getInstance().getFallibilityDateStatus(
					bookId, start, end);

		} else if (bookType == 2) {
			context = WordStudyFacade.getInstance()
					.getCollectDateStatus(bookId, start, end);

		} else if (bookType == 3) {
			// Deck data needs the deck's own start date as well as the requested range. A type
			// outside 1 to 3 gets past the checks and returns null.
			DeckDto dto = DeckService.getInstance().getDeckDto(bookId);
			long startTimeDeck = (long) dto.getStartdate();
			context = DeckService.getInstance()
					.getWordStatusMap(bookId, startTimeDeck, start, end);
		}
		return context;
	}

	/**
	 * 按卡片类型查询复习相关数据
	 * 
	 * @param bookId
	 *            卡片id
	 * @param bookType
	 *            卡片类型
	 */
	public long getStudyCount(int bookId, int bookType) {
		// Returns 0 when bookType is not 1, 2 or 3. Type 3 reads the deck's start date before
		// asking for its statistic.
		long ifEntity = 0;
		if (bookType == 2) {
			ifEntity = CollectWordManager.getInstance().getGroupLastTime(
					bookId);
		} else if (bookType == 3) {
			DeckDto dto = DeckService.getInstance().getDeckDto(bookId);
			long startTime = (long) dto.getStartdate();
			ifEntity = DeckService.getInstance()
					.getLongStat(bookId, startTime);
		} else if (bookType == 1) {
			ifEntity = DeckService.getInstance()
					.getLastStudyTime(bookId);
		}
		return ifEntity;
	}

	public ArrayList<UserDeck> getUserDecks() {
		// The deck list is kept exactly as given and is not created lazily, so this returns null
		// until a list is set, and again after release.
		return userDecks;
	}

	public void setUserDecks(ArrayList<UserDeck> decks) {
		this.userDecks = decks;
	}

	public boolean hasShownDownloadDialog() {
		String dateStr = SystemCache.getInstance().getString2(
				ApplicationRecite.getInstance().getApplicationContext(),
				"showed_res_dl_dialog");
		// Any non-empty stored value counts as shown; what the stored string contains is not
		// checked.
		return !StringUtils.isEmpty(dateStr);
	}

	public void setShownDownloadDialog(String curDate) {
		SystemCache.getInstance().putString(curDate,
				"showed_res_dl_dialog",
				ApplicationRecite.getInstance().getApplicationContext());
	}

	// ================================================================================
	// get entity logics
	// ================================================================================

	public ArrayList<FallibilityWordModel> getFallibilityWords() {
		// Each getter creates an empty list on first use and then returns that same list, so
		// callers add to it in place until release drops it.
		if (fallibilityWords == null) {
			fallibilityWords = new ArrayList<FallibilityWordModel>();
		}
		return fallibilityWords;
	}

	public ArrayList<FallibilityWordModel> getReviewWords() {
		if (reviewWords == null) {
			reviewWords = new ArrayList<FallibilityWordModel>();
		}
		return reviewWords;
	}

	public ArrayList<WordEtcModel> getMasteredWords() {
		if (masteredWords == null) {
			masteredWords = new ArrayList<WordEtcModel>();
		}
		return masteredWords;
	}

	public ArrayList<CollectWord> getCollectWords() {
		if (collectWords == null) {
			collectWords = new ArrayList<CollectWord>();
		}
		return collectWords;
	}

	public ArrayList<WordEtcModel> getStarredWords() {
		if (starredWords == null) {
			starredWords = new ArrayList<WordEtcModel>();
		}
		return starredWords;
	}

	public void release() {
		if (userDecks != null) {
			userDecks.clear();
			userDecks = null;
		}

		if (fallibilityWords != null) {
			fallibilityWords.clear();
			fallibilityWords = null;
		}

		if (reviewWords != null) {
			reviewWords.clear();
			reviewWords = null;
		}

		if (masteredWords != null) {
			masteredWords.clear();
			masteredWords = null;
		}

		if (collectWords != null) {
			collectWords.clear();
			collectWords = null;
		}

		if (starredWords != null) {
			starredWords.clear();
			starredWords = null;
		}
		// Once the instance is dropped, the next getInstance call returns a new manager with no
		// lists.
		instance = null;
	}

	public ArrayList<WordModel> getWordsByBook(int bookType) {
		// The empty list survives only for an unknown type. Each known type returns what its
		// builder gives, which is null when the source list is missing or empty.
		ArrayList<WordModel> datas = new ArrayList<WordModel>();
		switch (bookType) {
		case 0:
			datas = buildReviewModels();
			break;
		case 1:
			datas = buildFallibilityModels();
			break;
		case 2:
			datas = buildCollectModels();
			break;
		case 3:
			datas = buildMasteredModels();
			break;
		case 4:
			datas = buildStarredModels();
			break;
		default:
			break;
		}
		return datas;
	}

	public void clearPage(int bookType) {
		// Empties the chosen list but keeps the list object, so references obtained earlier from a
		// getter stay valid and now hold no items.
		switch (bookType) {
		case 0:
			if (reviewWords != null) {
				reviewWords.clear();
			}
			break;
		case 1:
			if (fallibilityWords != null) {
				fallibilityWords.clear();
			}
			break;
		case 2:
			if (collectWords != null) {
				collectWords.clear();
			}
			break;
		case 3:
			if (masteredWords != null) {
				masteredWords.clear();
			}
			break;
		case 4:
			if (starredWords != null) {
				starredWords.clear();
			}
			break;
		default:
			break;
		}
	}

	private ArrayList<WordModel> buildStarredModels() {
		// Each builder copies getWordModel from every entry in list order, and returns null rather
		// than an empty list when the source list is null or empty. For example, three starred
		// words give a three-item list.
		int count = starredWords == null ? 0 : starredWords.size();
		if (count <= 0) {
			return null;
		}

		ArrayList<WordModel> wordModels = new ArrayList<WordModel>(count);
		for (int i = 0; i < count; i++) {
			WordModel temp = starredWords.get(i).getWordModel();
			wordModels.add(temp);
		}
		return wordModels;
	}

	private ArrayList<WordModel> buildCollectModels() {
		int count = collectWords == null ? 0 : collectWords.size();
		if (count <= 0) {
			return null;
		}

		ArrayList<WordModel> wordModels = new ArrayList<WordModel>(count);
		for (int i = 0; i < count; i++) {
			WordModel temp = collectWords.get(i).getWordModel();
			wordModels.add(temp);
		}
		return wordModels;
	}

	private ArrayList<WordModel> buildFallibilityModels() {
		int count = fallibilityWords == null ? 0 : fallibilityWords.size();
		if (count <= 0) {
			return null;
		}

		ArrayList<WordModel> wordModels = new ArrayList<WordModel>(count);
		for (int i = 0; i < count; i++) {
			WordModel temp = fallibilityWords.get(i).getWordModel();
			wordModels.add(temp);
		}
		return wordModels;
	}

	private ArrayList<WordModel> buildMasteredModels() {
		int count = masteredWords == null ? 0 : masteredWords.size();
		if (count <= 0) {
			return null;
		}

		ArrayList<WordModel> wordModels = new ArrayList<WordModel>(count);
		for (int i = 0; i < count; i++) {
			WordModel temp = masteredWords.get(i).getWordModel();
			wordModels.add(temp);
		}
		return wordModels;
	}

	private ArrayList<WordModel> buildReviewModels() {
		int count = reviewWords == null ? 0 : reviewWords.size();
		if (count <= 0) {
			return null;
		}

		ArrayList<WordModel> wordModels = new ArrayList<WordModel>(count);
		for (int i = 0; i < count; i++) {
			WordModel temp = reviewWords.get(i).getWordModel();
			wordModels.add(temp);
		}
		return wordModels;
	}

}
