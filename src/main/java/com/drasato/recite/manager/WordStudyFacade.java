/*
 * Presents word-list (collection) and study-progress data to callers by combining service
 * singletons. Paged queries come from CollectWordManager, StudyScheduler or DeckService and are
 * then enriched with full WordModel objects from WordManager2, sometimes with formatted due dates.
 * Collection edits pass through to CollectWordManager and WordListManager. List-level operations
 * such as copying or deleting a list are built from the per-word calls here, and the many short
 * methods near the end are aliases that forward to these methods or to the toggle helpers.
 */
package com.drasato.recite.manager;

import com.drasato.recite.models.dto.DeckDto;
import com.drasato.recite.models.dto.WordListDto;
import com.drasato.recite.models.model.BookTargetModel;
import com.drasato.recite.models.model.CollectWord;
import com.drasato.recite.models.model.DeckDetail;
import com.drasato.recite.models.model.ETCModel;
import com.drasato.recite.models.model.EtcGroupCheckModel;
import com.drasato.recite.models.model.EtcGroupModel;
import com.drasato.recite.models.model.WordModel;
import com.drasato.recite.models.vmodel.WordEtcModel;
import com.drasato.recite.dbsync.ListUtils;
import com.drasato.recite.dbsync.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import com.drasato.recite.utils.app.AppContextHolder;

public class WordStudyFacade {
	public static WordStudyFacade instance = null;

	public static WordStudyFacade getInstance() {
		if (instance == null) {
			instance = new WordStudyFacade();
		}
		return instance;
	}

	/**
	 * Chooses the loader by list type; a null etcTag makes the enum switch throw
	 * NullPointerException, and any type not listed returns an empty ETCModel. The maseter case
	 * returns null when the deck has no DeckDto.
	 */
	public ETCModel getEtcModel(int targetID, int startIndex, int end, com.drasato.recite.model.WordListType etcTag) {

        switch (etcTag) {
            case review:
                return loadReviewEtcChineseDate(targetID, startIndex, end);

            case newWord:
                return loadNewWordEtc(targetID, startIndex, end);

            case maseter:
                return loadMasterEtc(targetID, startIndex, end);

            case allWord:
                return loadEtcRange(targetID, startIndex, end);

            default:
                break;
        }

		return new ETCModel();
	}

	public ArrayList<WordEtcModel> loadWordEtcList(int bookId, int startIndex,
			int offset) {
		// Each page entry carries a WordModel whose id is used to fetch the full word from
		// WordManager2, which then replaces it; an entry with a null WordModel would throw
		// NullPointerException. A null page is returned as null.
		ArrayList<WordEtcModel> models = com.drasato.recite.service.StudyScheduler.getInstance().getWordPage(
                bookId, startIndex, offset);
		int size = (models == null) ? 0 : models.size();
		for (int i = 0; i < size; i++) {
			WordEtcModel wtm = models.get(i);
			int wId = wtm.getWordModel().getId();
			WordModel model = com.drasato.recite.service.WordManager2.getInstance().getWord(wId, bookId);
			wtm.setWordModel(model);
		}
		return models;
	}

	public ArrayList<WordEtcModel> loadWordEtcListByTime(int bookId,
			int startIndex, int offset, String startTime) {
		// Same replacement as loadWordEtcList, for a page filtered by the startTime string passed
		// to StudyScheduler.
		ArrayList<WordEtcModel> models = com.drasato.recite.service.StudyScheduler.getInstance().getWordPageByTime(
                bookId, startIndex, offset, startTime);
		int size = (models == null) ? 0 : models.size();
		for (int i = 0; i < size; i++) {
			WordEtcModel wtm = models.get(i);
			int wId = wtm.getWordModel().getId();
			WordModel model = com.drasato.recite.service.WordManager2.getInstance().getWord(wId, bookId);
			wtm.setWordModel(model);
		}
		return models;
	}

	private ETCModel loadEtcRange(int bookId, int startIndex, int end) {
		return null;
	}

	/**
	 * Only review and maseter are handled. Review gives dates formatted as yyyy-MM-dd via
	 * loadReviewEtc, and maseter uses StudyScheduler.loadEtcRange from the deck's start date;
	 * other types, including newWord, give an empty ETCModel.
	 */
	public ETCModel getReviewEtcModel(int targetID, int startIndex, int end,
			com.drasato.recite.model.WordListType etcTag) {
		switch (etcTag) {
		case review:

			return loadReviewEtc(targetID, startIndex, end);
		case maseter:
			return loadMasterEtcPaged(targetID, startIndex, end);

		default:
			break;
		}
		return new ETCModel();
	}

	public ArrayList<CollectWord> getCollectWords(int groupID, int startIndex,
			int offset, long from, long to) {
		// Fetches a page of collected words within the from..to range, then enriches it in place
		// with fillCollectWordModels.
		ArrayList<CollectWord> collectWords = com.drasato.recite.service.CollectWordManager.getInstance()
				.getCollectWordsByTime(groupID, startIndex, offset, from, to);
		fillCollectWordModels(collectWords);
		return collectWords;
	}

	public ArrayList<CollectWord> getCollectWordsByTime(int groupID, long from,
			long to) {
		ArrayList<CollectWord> collectWords = com.drasato.recite.service.CollectWordManager.getInstance()
				.getCollectWordsInRange(groupID, from, to);
		fillCollectWordModels(collectWords);
		return collectWords;
	}

	/**
	 * Counts in CollectWordManager without loading or enriching any words.
	 */
	public int countCollectWords(int groupID, long from, long to) {
		return com.drasato.recite.service.CollectWordManager.getInstance()
				.countCollectWordsInRange(groupID, from, to);
	}

	public ArrayList<CollectWord> getCollectWordsPage(int groupID,
			int startIndex, int offset) {
		ArrayList<CollectWord> collectWords = com.drasato.recite.service.CollectWordManager.getInstance()
				.getGroupWordsPage(groupID, startIndex, offset);

		fillCollectWordModels(collectWords);
		return collectWords;
	}

	public ArrayList<CollectWord> getRecentCollectWords(int groupID,
			int offset, int limit) {
		ArrayList<CollectWord> collectWords = com.drasato.recite.service.CollectWordManager.getInstance()
				.getCollectWordsPage(groupID, offset, limit);
		fillCollectWordModels(collectWords);
		return collectWords;
	}

	/**
	 * Enriches each CollectWord in place and returns the same list, or null for null input. The
	 * word text is copied only when the WordModel exists, but the WordModel, possibly null, is
	 * always set. A positive book id looks up the book and sets its name only for a downloaded
	 * book. If the name is still empty, the word model's vocabulary id is set to 0 before brief
	 * definitions load.
	 */
	private ArrayList<CollectWord> fillCollectWordModels(
			ArrayList<CollectWord> collectWords) {
		int size = (collectWords == null) ? 0 : collectWords.size();
		// Walks from the last item to the first; nothing is removed, so the list's order is
		// unchanged.
		for (int i = size - 1; i >= 0; i--) {
			CollectWord word = collectWords.get(i);

			WordModel model = com.drasato.recite.service.WordManager2.getInstance().getWord(word.getWordId(),
					word.getBookId());
			if (model != null) {
				word.setWord(model.getWord());
			}

			word.setWordModel(model);

			if (word.getBookId() > 0) {
				BookTargetModel bookTargetModel = com.drasato.recite.service.VocabularyManager
						.getInstance().getBookTarget(word.getBookId());
				if (bookTargetModel != null && bookTargetModel.isDownload()) {
					word.setBookName(bookTargetModel.getName());
				}
			}
			if (model != null) {
				if (StringUtils.isEmpty(word.getBookName())) {
					model.setVocabularyId(0);
				}
				com.drasato.recite.service.WordManager2.getInstance().loadBriefdefs(model);
			}
		}
		return collectWords;
	}

	public HashMap<String, Boolean> getCollectDateStatus(int id, long start,
			long end) {
		return com.drasato.recite.service.CollectWordManager.getInstance().getCollectDayStatus(
				id, start, end);
	}

	/**
	 * isWordCollected takes only the word id while isWordInList also takes a list id; the toggle
	 * methods below pass these results as isCollected.
	 */
	public boolean isWordCollected(int wordid) {
		return com.drasato.recite.service.CollectWordManager.getInstance().isCollected(wordid);
	}

	public boolean isWordInList(int wordid, int listId) {
		return com.drasato.recite.service.CollectWordManager.getInstance().isCollectedInList(
				wordid, listId);
	}

	public void setWordCollected(int wordid, boolean chenck, int bookId) {
		com.drasato.recite.service.CollectWordManager.getInstance().updateCollect(wordid, chenck,
				bookId);
	}

	public void addWordToList(int wordId, int listId, double collectDate,
			int bookId) {
		com.drasato.recite.service.CollectWordManager.getInstance().addCollect(wordId, listId,
				collectDate, bookId);
	}

	public void removeWordFromList(int wordId, int listId) {
		com.drasato.recite.service.CollectWordManager.getInstance().removeCollectFromList(
				wordId, listId);
	}

	/**
	 * Adds every word of the source group to the target list, keeping each word's collect date and
	 * book id; when ListUtils reports the source empty, nothing is added.
	 */
	public void copyGroupWords(int currentGroupId, int wordListId) {
		List<CollectWord> words = com.drasato.recite.service.CollectWordManager.getInstance()
				.getCollectWords(currentGroupId);
		if (ListUtils.isEmpty(words)) {
			return;
		}
		for (CollectWord cw : words) {
			com.drasato.recite.service.CollectWordManager.getInstance().addCollect(cw.getWordId(),
					wordListId, cw.getCollectDate(), cw.getBookId());
		}
	}

	/**
	 * Removes each word id of the group from it one call at a time and returns the removed ids;
	 * returns null, not an empty list, when the group has none.
	 */
	public List<Integer> removeAllWordsFromList(int groupId) {
		List<Integer> ids = com.drasato.recite.service.CollectWordManager.getInstance()
				.getWordIdsInGroup(groupId);
		if (ListUtils.isEmpty(ids)) {
			return null;
		}
		for (Integer id : ids) {
			com.drasato.recite.service.CollectWordManager.getInstance().removeCollectFromList(id,
					groupId);
		}
		return ids;
	}

	/**
	 * Counts by loading the group's word ids; returns 0 when there are none.
	 */
	public int countWordsInList(int wordListId) {
		List<Integer> ids = com.drasato.recite.service.CollectWordManager.getInstance()
				.getWordIdsInGroup(wordListId);
		if (ListUtils.isEmpty(ids)) {
			return 0;
		}
		return ids.size();
	}

	public boolean collectWord(int wordid, int groupId, long addData,
			int bookId, boolean isCollected) {
		return com.drasato.recite.service.CollectWordManager.getInstance().saveCollect(wordid,
				groupId, addData, bookId, isCollected);
	}

	/**
	 * Same as collectWord, with the list id taken from WordListManager's default list.
	 */
	public boolean collectWordToDefault(int wordid, long addData, int bookId,
			boolean isCollected) {
		return com.drasato.recite.service.CollectWordManager.getInstance().saveCollect(wordid,
				com.drasato.recite.service.WordListManager.getInstance().getDefaultListId(), addData, bookId,
				isCollected);
	}

	public void addWordsToList(List<Integer> wordIds, int listId) {
		com.drasato.recite.service.CollectWordManager.getInstance().addWordsToList(wordIds, listId);
		com.drasato.recite.service.CollectWordManager.getInstance().moveWordsToList(wordIds, listId);
		com.drasato.recite.service.CollectWordManager.getInstance().removeWordsFromList(wordIds, listId);
	}

	public void setWordsCollected(boolean chenck, List<Integer> ids, int bookId) {
		com.drasato.recite.service.CollectWordManager.getInstance().syncCollects(chenck, ids, bookId);
	}

	/**
	 * Loads a DeckService word page and adds one WordEtcModel per deck entry, labelled with its
	 * due date in a year-month-day pattern using CJK unit characters. A null result or an empty
	 * entry list yields a fresh empty ETCModel rather than null.
	 */
	private ETCModel loadReviewEtcChineseDate(int bookId, int startIndex,
			int offsetIndex) {
		List<WordEtcModel> list = new ArrayList<>();
		ETCModel modelETC = com.drasato.recite.logic.service.DeckService.getInstance().getEtcWordPage(bookId,
				startIndex, offsetIndex);
		if (modelETC == null) {
			return new ETCModel();
		}
		List<DeckDetail> listDeck = modelETC.getList();
		if (ListUtils.isEmpty(listDeck)) {
			return new ETCModel();
		}

		for (DeckDetail dto : listDeck) {
			int date = 0;
			// duedate is parsed as a decimal number, truncated toward zero and multiplied by 1000
			// to give dateOfMillis; for example "86400.9" gives 86400 and then 86400000. An empty
			// due date gives 0.
			String duedate = dto.getDuedate();
			if (!StringUtils.isEmpty(duedate)) {

				Double dateD = Double.parseDouble(duedate);
				date = dateD.intValue();
			}
			long dateOfMillis =1000 * Long.parseLong(date + "");
			String dateStr = com.drasato.recite.dbsync.DateUtils.formatDate("yyyy年MM月dd日",
					dateOfMillis);
			WordModel model = com.drasato.recite.service.WordManager2.getInstance().getWord(dto.getWordId(), bookId);
			WordEtcModel etcModel = new WordEtcModel(model, dateStr);
			etcModel.setAnserMasterDate(dateStr);
			list.add(etcModel);
		}
		modelETC.setEtcModels(list);

		return modelETC;
	}

	/**
	 * Same as loadReviewEtcChineseDate except that the page comes from getEtcOffsetPage and dates
	 * use the yyyy-MM-dd pattern.
	 */
	private ETCModel loadReviewEtc(int targetID, int startIndex, int offsetIndex) {
		List<WordEtcModel> list = new ArrayList<>();
		ETCModel modelETC = com.drasato.recite.logic.service.DeckService.getInstance().getEtcOffsetPage(
                targetID, startIndex, offsetIndex);
		if (modelETC == null) {
			return new ETCModel();
		}
		List<DeckDetail> listDeck = modelETC.getList();
		if (ListUtils.isEmpty(listDeck)) {
			return new ETCModel();
		}

		for (DeckDetail dto : listDeck) {
			int date = 0;
			String duedate = dto.getDuedate();
			if (!StringUtils.isEmpty(duedate)) {

				Double dateD = Double.parseDouble(duedate);
				date = dateD.intValue();
			}
			long dateOfMillis = 1000 * Long.parseLong(date + "");
			String dateStr = com.drasato.recite.dbsync.DateUtils.formatDate("yyyy-MM-dd",
					dateOfMillis);
			WordModel model = com.drasato.recite.service.WordManager2.getInstance().getWord(dto.getWordId(),
					targetID);
			WordEtcModel etcModel = new WordEtcModel(model, dateStr);
			etcModel.setAnserMasterDate(dateStr);
			list.add(etcModel);
		}
		modelETC.setEtcModels(list);

		return modelETC;
	}

	/**
	 * Returns null, not an empty ETCModel, when DeckService has no DeckDto for the target;
	 * otherwise StudyScheduler builds the page from the deck's start date.
	 */
	private ETCModel loadMasterEtc(int targetID, int startIndex, int offsetIndex) {
		DeckDto deckDto = com.drasato.recite.logic.service.DeckService.getInstance().getDeckDto(
                targetID);
		if (deckDto == null) {
			return null;
		}
		return com.drasato.recite.service.StudyScheduler.getInstance().loadEtcPage(targetID,
				startIndex, offsetIndex, deckDto.getStartdate());
		
	}
	
	/**
	 * Same null rule as loadMasterEtc, but uses StudyScheduler.loadEtcRange.
	 */
	private ETCModel loadMasterEtcPaged(int targetID,int startIndex  , int offsetIndex) {
		DeckDto deckDto = com.drasato.recite.logic.service.DeckService.getInstance().getDeckDto(
                targetID);
		if (deckDto == null)
			return null;
		return com.drasato.recite.service.StudyScheduler.getInstance().loadEtcRange(targetID,
				startIndex, offsetIndex, deckDto.getStartdate());
	}

	/**
	 * New-word entries get an empty date label; null or empty pages give a fresh empty ETCModel.
	 */
	private ETCModel loadNewWordEtc(int targetID, int startIndex, int offsetIndex) {
		List<WordEtcModel> list = new ArrayList<>();
		ETCModel modelETC = com.drasato.recite.logic.service.DeckService.getInstance().getEtcPage(targetID,
				startIndex, offsetIndex);
		if (modelETC == null) {
			return new ETCModel();
		}
		List<DeckDetail> listDeck = modelETC.getList();
		if (ListUtils.isEmpty(listDeck)) {
			return new ETCModel();
		}
		for (DeckDetail dto : listDeck) {
			WordModel model = com.drasato.recite.service.WordManager2.getInstance().getWord(dto.getWordId(), targetID);
			WordEtcModel etcModel = new WordEtcModel(model, "");

			list.add(etcModel);
		}
		modelETC.setEtcModels(list);

		return modelETC;
	}

	/**
	 * Builds one EtcGroupModel per non-null word list with word, total, study and review counts;
	 * returns null when there are no lists.
	 */
	public List<EtcGroupModel> getEtcGroups() {
		List<WordListDto> list = com.drasato.recite.service.WordListManager.getInstance().getAllWordLists();
		if (ListUtils.isEmpty(list)) {
			return null;
		}
		List<EtcGroupModel> models = new ArrayList<EtcGroupModel>();
		for (WordListDto dao : list) {
			if (dao == null) {
				continue;
			}
			EtcGroupModel model = new EtcGroupModel(dao);
			model.setWordCount(com.drasato.recite.service.WordListManager.getInstance()
					.countWordsInGroup(dao.getId()));
			model.setTotalWordCount(model.getWordCount());
			// The total count was copied from the word count just set, so both come from
			// countWordsInGroup.
			model.setStudyNum(com.drasato.recite.manager.DeckSession.forGroup(dao.getId())
					.countWords());
			model.setReviewNum(com.drasato.recite.manager.DeckSession.forGroup(dao.getId())
					.getTotalCount());
			// non-editable lists go to the front
			if (dao.isEdite()) {
				models.add(model);
			} else {
				// Inserting at index 0 reverses the non-editable lists: source order A, B gives B,
				// A, followed by the editable lists in source order.
				models.add(0, model);
			}

		}
		return models;
	}

	/**
	 * Builds one check model per non-null list, with only the list whose id equals groupID
	 * checked; returns null when there are no lists.
	 */
	public List<EtcGroupCheckModel> getEtcGroupChecks(int groupID) {
		List<WordListDto> list = com.drasato.recite.service.WordListManager.getInstance().getAllWordLists();
		if (ListUtils.isEmpty(list)) {
			return null;
		}
		List<EtcGroupCheckModel> models = new ArrayList<EtcGroupCheckModel>();
		for (WordListDto dao : list) {
			if (dao == null) {
				continue;
			}
			EtcGroupCheckModel model = new EtcGroupCheckModel(dao);
			com.drasato.recite.util.Logger.debug("dao.getId()" + dao.getId());
			model.setWordCount(com.drasato.recite.service.WordListManager.getInstance().getGroupWordCount(
					dao.getId()));
			if (dao.getId() == groupID) {
				model.setCheck(true);
			} else {
				model.setCheck(false);
			}
			models.add(model);
		}

		return models;
	}

	public boolean createWordList(String groupName) {
		if (com.drasato.recite.service.WordListManager.getInstance().hasGroupName(groupName)) {
			return false;
		}
		com.drasato.recite.service.WordListManager.getInstance().removeGroup(groupName);
		return true;
	}
	
	/**
	 * Returns false without adding when the name already exists; otherwise adds the list with the
	 * isDefault flag and returns true.
	 */
	public boolean createDefaultWordList(String groupName, boolean isDefault) {
		if (com.drasato.recite.service.WordListManager.getInstance().hasGroupName(groupName)) {
			return false;
		}
		com.drasato.recite.service.WordListManager.getInstance().addGroupWithDefault(groupName, isDefault);
		return true;
	}

	/**
	 * Same duplicate-name rule, creating the list with the given id.
	 */
	public boolean createWordListWithId(String name, int id) {
		if (com.drasato.recite.service.WordListManager.getInstance().hasGroupName(name)) {
			return false;
		}
		com.drasato.recite.service.WordListManager.getInstance().createGroup(name, id);
		return true;
	}

	/**
	 * Copies the group's words into the default list first. copyGroupWords reads them through
	 * getCollectWords, so it runs before the group is deleted and cleared in CollectWordManager
	 * and StudyManager.
	 */
	public void deleteWordList(int groupId) {
		int defaultListId = com.drasato.recite.service.WordListManager.getInstance().getDefaultListId();
		copyGroupWords(groupId, defaultListId);
		com.drasato.recite.service.CollectWordManager.getInstance().deleteGroup(groupId);
		com.drasato.recite.service.CollectWordManager.getInstance().clearGroup(groupId);
		com.drasato.recite.service.StudyManager.getInstance().clearGroup(groupId);
	}

	public boolean addWordBook(String groupName) {
		return createWordList(groupName);
	}

	public void addWord(int wordId, int listId, double collectDate, int bookId) {
		addWordToList(wordId, listId, collectDate, bookId);
	}

	public void copyAllWords(int currentGroupId, int wordListId) {
		copyGroupWords(currentGroupId, wordListId);
	}

	public List<Integer> deleteAllWords(int groupId) {
		return removeAllWordsFromList(groupId);
	}

	public void deleteWord(int wordId, int listId) {
		removeWordFromList(wordId, listId);
	}

	/**
	 * Removes one word per call; a null wordIds list throws NullPointerException in the for loop.
	 */
	public void deleteWords(List<Integer> wordIds, int listId) {
		for (Integer wordId : wordIds) {
			removeWordFromList(wordId, listId);
		}
	}

	public List<EtcGroupCheckModel> getGroupChecks(int groupID) {
		return getEtcGroupChecks(groupID);
	}

	public int getWordCount(int wordListId) {
		return countWordsInList(wordListId);
	}

	public ArrayList<CollectWord> loadWords(int groupID, int startIndex, int offset) {
		return getCollectWordsPage(groupID, startIndex, offset);
	}

	public ETCModel fetchEtcModels(int targetID, int startIndex, int end, com.drasato.recite.model.WordListType etcTag) {
		return getEtcModel(targetID, startIndex, end, etcTag);
	}

	public boolean isCollected(int wordid) {
		return isWordCollected(wordid);
	}

	/** Collects the word in the default list, or takes it out; returns the new state. */
	public boolean toggleCollect(int wordid, double time) {
		// The double time is cast to long, dropping any fraction (1.9 becomes 1). The book id
		// comes from AppContextHolder, and the current collected state is passed as isCollected.
		return collectWordToDefault(wordid, (long) time, AppContextHolder.getBookId(), isWordCollected(wordid));
	}

	/** The same inside one list. */
	public boolean toggleCollectInList(int wordid, int listId, long time) {
		// Uses membership in this one list rather than the global collected state.
		return collectWord(wordid, listId, time, AppContextHolder.getBookId(), isWordInList(wordid, listId));
	}

	/** Collects the word (seconds timestamp) in the default list, or takes it out; returns the new state. */
	public boolean updateCollectTimeForUser(int wordid, long time, int bookId) {
		// Unlike toggleCollect, the caller supplies the book id and a long time.
		return collectWordToDefault(wordid, time, bookId, isWordCollected(wordid));
	}
}
