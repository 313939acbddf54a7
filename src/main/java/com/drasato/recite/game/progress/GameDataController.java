/*
 * Puts the game module's database access behind one object. It holds one DAO per table and
 * forwards level, word, deck, record and guide queries to them. The current book id is resolved
 * first and passed to the level, record and answer-record DAOs, so their queries are bound to that
 * book. Some methods also combine results, such as building plan-deck beans and an eight-day
 * answer summary. releaseDaos clears most references, and several private getters build fresh DAOs
 * on next use.
 */
package com.drasato.recite.game.progress;

import com.drasato.recite.dbsync.ListUtils;
import com.drasato.recite.dao.BriefdefDao;
import com.drasato.recite.dao.GameWordInfoDao;
import com.drasato.recite.dao.TableExistDao;
import com.drasato.recite.dao.VocabularyDao;
import com.drasato.recite.dao.WordDao;
import com.drasato.recite.dao2.DeckDao;
import com.drasato.recite.game.entity.GameRecordBean;
import com.drasato.recite.game.entity.GameWordBean;
import com.drasato.recite.game.entity.LevelProgress;
import com.drasato.recite.game.entity.PlanDeckBean;
import com.drasato.recite.game.core.GameManager;
import com.drasato.recite.db.AnswerRecordDao;
import com.drasato.recite.db.GuideDao;
import com.drasato.recite.db.LevelDao;
import com.drasato.recite.util.AppLogger;
import com.drasato.recite.util.DateUtils;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.models.dto.DeckDto;
import com.drasato.recite.models.model.BookTargetModel;
import com.drasato.recite.models.model.BriefdefModel;
import com.drasato.recite.models.model.WordModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 游戏模块数据库操作类管理
 */
public class GameDataController {
	/** 数据库操作类for user deck */
	private DeckDao deckDao = null;

	/** 数据库操作类for level */
	private GameWordInfoDao levelDao = null;

	/** 数据库操作类 for game_word_info */
	private TableExistDao cache = null;

	/** 数据库操作类 word */
	private WordDao wordDao = null;

	/** 数据库操作类 briefdef */
	private BriefdefDao briefdefDao = null;

	/** 数据库操作类 book */
	private VocabularyDao bookDao = null;

	/** 数据库操作类for level record */
	private LevelDao recordDao = null;

	/** 数据库操作类 for word record */
	private AnswerRecordDao wordRecordDao = null;

	/** 数据库操作类 for guide */
	private GuideDao guideDao = null;

	/** ID 当前所选的单词书ID */
	private int bookId;

	/** 当前所选的单词书名字 */
	private String bookName;

	/**
	 * deckDao must exist before getBookId runs, because bookId is still 0 here and getBookId asks
	 * deckDao for it. The book-bound DAOs are then constructed with that id.
	 */
	public GameDataController() {
		this.deckDao = new DeckDao();
		this.bookId = getBookId();
		this.levelDao = new GameWordInfoDao(this.bookId);
		this.cache = new TableExistDao();
		this.wordDao = new WordDao();
		this.briefdefDao = new BriefdefDao();
		this.bookDao = new VocabularyDao();
		this.recordDao = new LevelDao(this.bookId);
		this.wordRecordDao = new AnswerRecordDao(this.bookId);
		this.guideDao = new GuideDao();
	}

	/**
	 * 获取当前选中的单词书ID
	 */
	public int getBookId() {
		// A positive id is kept after the first lookup. While it stays 0 or negative, each call
		// queries deckDao again.
		if (this.bookId <= 0) {
			this.bookId = this.deckDao.getGameCurrentBookId();
		}

		return this.bookId;
	}

	/**
	 * 获取当前选中的单词书的名字
	 */
	public String getBookName() {
		// The name is looked up once per controller. An empty result is looked up again on the
		// next call.
		if (StringUtils.isEmpty(bookName)) {
			int bId = getBookId();
			this.bookName = getBookDao().getNameOrEmpty(bId);
		}

		return this.bookName;
	}

	/**
	 * 获取整本单词所有的单词信息Table里边是否存在当前本的单词信息
	 */
	public boolean needsWordInfoLoad(int vId) {
		AppLogger.logDebug("vID书的ID=============" + vId);
		// releaseDaos nulls cache, so it is rebuilt here before use.
		if (this.cache == null) {
			this.cache = new TableExistDao();
		}

		// Returns true when the per-book table is absent. For example, vId 12 checks
		// game_word_info_12 and yields true if that table does not exist.
		boolean isExistTable = this.cache.tableExists("game_word_info_" + vId);
		return !isExistTable;
	}

	/**
	 * 获取用户已经闯过的所有关卡列表
	 */
	public List<LevelProgress> getLevelList() {
		return getRecordDao().getLevels();
	}

	/**
	 * 从数据库获取保存的玩家上次闯关的关卡ID
	 */
	public int getLastPlayedLevel() {
		return getRecordDao().init();
	}

	/**
	 * 获取修改单词状态表的单词最大ID
	 */
	public String getSavedLastLevel() {
		return getLevelDao().queryMaxLevelId();
	}

	/**
	 * 获取 修改单词状态表中的 关卡数
	 */
	public int getDeckLevelCount(int deckId) {
		return getLevelDao().countLevels(deckId);
	}

	/**
	 * 记录已完成的关卡的成绩
	 */
	public void recordLevelScore(int levelId, int score) {
		long playTime = DateUtils.currentTimeSeconds();
		LevelProgress bean = getRecordDao().getLevelRecord(levelId, playTime);

		// With no stored record for this level, a new row is inserted with the score. An existing
		// row is updated only when the new score is positive, so a zero score never overwrites it.
		if (bean == null) {
			getRecordDao().insertLevel(levelId, score, playTime);
		} else {
			if (score > 0) {
				getRecordDao().updateLevelPerfect(levelId, score, playTime);
			}
		}
	}

	/**
	 * 从 word表中加载闯关需要的单词
	 */
	public List<WordModel> loadWords(List<Integer> wids, int vocabularyId) {
		// A null or empty id list returns null rather than an empty list, so callers must check
		// for null.
		if (ListUtils.isEmpty(wids)) {
			return null;
		}

		return this.wordDao.getWordsByIds(wids, vocabularyId);
	}

	/**
	 * 为单词加载简要释义信息
	 */
	public List<WordModel> attachBriefdefs(List<WordModel> wds, int bookId, int type) {
		int size = 0;
		if (wds == null) {
			size = 0;
		} else {
			size = wds.size();
		}

		// Null or empty input gives null.
		if (size <= 0) {
			return null;
		}

		for (int i = 0; i < size; i++) {
			WordModel wordModel = wds.get(i);
			List<BriefdefModel> briefdefModels = getBriefdefDao().getBriefdefs(wordModel.getId(), bookId, type);
			// A word with no brief definitions keeps what it already held. The same list is
			// changed in place and returned.
			if (briefdefModels != null) {
				wordModel.setBriefdefModels(briefdefModels);
			}
		}

		return wds;
	}

	/**
	 * 获取关卡对应的单词ID列表
	 */
	public List<Integer> getLevelWordIds(int levelId) {
		return getLevelDao().queryWordIds(levelId);
	}

	/**
	 * 获取关卡的相关配置信息
	 */
	public Map<Integer, LevelProgress> getLevelConfigs() {
		return getLevelDao().queryLevelConfigs();
	}

	/**
	 * 更新单词书的游戏状态
	 */
	public void updateDeckStatus(int bookId, int status) {
		this.deckDao.setGameCurrent(bookId, status);
	}

	/**
	 * 获取玩家已有的单词计划
	 */
	public List<PlanDeckBean> getPlanDecks() {
		List<DeckDto> list = this.deckDao.getAllDecks();
		int size = list == null ? 0 : list.size();
		AppLogger.logDebug("获取玩家单词计划列表的集合大小======" + size);
		List<PlanDeckBean> datas = new ArrayList<PlanDeckBean>(size);
		try {
			PlanDeckBean deckBean;
			for (DeckDto d : list) {
				deckBean = new PlanDeckBean();
				BookTargetModel bookTarget = getBookDao().getBookTarget(d.getBookid());
				// Decks whose book target cannot be found are left out of the result.
				if (bookTarget == null) {
					continue;
				}

				deckBean.setDeckId(d.getId());
				deckBean.setBookId(d.getBookid());
				deckBean.setBookName(bookTarget.getName());
				// 获取已完成的关卡
				deckBean.setFinishedLevel(getRecordDao().getCurrentLevel(d.getBookid()));

				// 获取总的关卡数
				int totalLevelCount = getLevelDao().countLevels(d.getBookid());
				deckBean.setTotalLevel(totalLevelCount);

				boolean needDlRes = GameManager.getInstance().needsDataLoad(d.getBookid());
				// 所有关卡功能是否被开启，资源下载完才算开启
				boolean opened = !needDlRes && totalLevelCount > 0;
				deckBean.setOpened(opened);

				datas.add(deckBean);
			}
		} catch (Exception e) {
			AppLogger.logInfo("获取玩家的单词计划列表时，出现异常: " + e.getMessage());
		}

		return datas;
	}

	/**
	 * 最近一周关卡记录
	 */
	public List<GameRecordBean> getWeeklyRecords() {
		List<GameRecordBean> datas = new ArrayList<GameRecordBean>(8);

		// Runs from seven days back down to day 0, so the eight entries come out oldest first.
		for (int i = 7; i >= 0; i--) {
			// 获取的是i天前的数据
			List<GameWordBean> record = this.wordRecordDao.queryWordsByDay(i);
			GameRecordBean recordBean = buildDayRecord(record, i);
			recordBean.setRecordDate(DateUtils.getDateBefore(i));
			datas.add(recordBean);
		}

		return datas;
	}

	/**
	 * 记录被测试的单词
	 */
	public void saveWordRecord(int wordId, long times, int answerWrongNum) {
		this.wordRecordDao.recordAnswer(wordId, times, answerWrongNum);
	}

	/**
	 * 把一天关卡的测试信息渲染进Bean
	 */
	private GameRecordBean buildDayRecord(List<GameWordBean> datas, int preDay) {
		GameRecordBean recordBean = new GameRecordBean();
		int size = datas == null ? 0 : datas.size();
		// A day with no answered words gets an empty bean with no lists and no level counts set.
		if (size <= 0) {
			return recordBean;
		}

		GameWordBean bean;
		List<GameWordBean> wrongList = new ArrayList<GameWordBean>();
		List<GameWordBean> rightList = new ArrayList<GameWordBean>();

		for (int i = 0; i < size; i++) {
			bean = datas.get(i);
			// Any wrong answer puts the word in the wrong list. For example, answerWrongNum 1 goes
			// to wrong and 0 goes to right.
			if (bean.getAnswerWrongNum() > 0) {
				wrongList.add(bean);
			} else {
				rightList.add(bean);
			}
		}

		// The casts hold because both lists were created as ArrayList above.
		recordBean.setRightList((ArrayList<GameWordBean>) rightList);
		recordBean.setWrongList((ArrayList<GameWordBean>) wrongList);
		// 每天记录
		recordBean.setFinishLevelCount(getRecordDao().countByDay(preDay));
		recordBean.setPerfectCount(getRecordDao().countPerfectByDay(preDay));

		return recordBean;
	}

	/**
	 * 获取已显示的Guide
	 */
	public int[] getGuideState() {
		return getGuideDao().getShowGuides();
	}

	/**
	 * 标记Guide已显示的状态
	 */
	public void setGuideState(int guideId) {
		getGuideDao().addGuide(guideId);
	}

	/**
	 * get level dao
	 */
	private GameWordInfoDao getLevelDao() {
		// Rebuilt with the current book id, so a new DAO targets the same book as the old one.
		if (this.levelDao == null) {
			int bookId = getBookId();
			this.levelDao = new GameWordInfoDao(bookId);
		}

		return this.levelDao;
	}

	private GuideDao getGuideDao() {
		if (this.guideDao == null) {
			this.guideDao = new GuideDao();
		}

		return this.guideDao;
	}

	/**
	 * 获取关卡记录的数据操作对象
	 */
	private LevelDao getRecordDao() {
		// Like getLevelDao, this reuses getBookId so records stay tied to the current book.
		if (this.recordDao == null) {
			int bookId = getBookId();
			this.recordDao = new LevelDao(bookId);
		}

		return this.recordDao;
	}

	/**
	 * 获取书的数据操作对象
	 */
	private VocabularyDao getBookDao() {
		if (this.bookDao == null) {
			this.bookDao = new VocabularyDao();
		}

		return this.bookDao;
	}

	private BriefdefDao getBriefdefDao() {
		if (this.briefdefDao == null) {
			this.briefdefDao = new BriefdefDao();
		}

		return this.briefdefDao;
	}

	/**
	 * 释放Dao的引用
	 */
	public void releaseDaos() {
		// The level, record, book and brief-definition DAOs and cache are rebuilt on demand by
		// their getters or by needsWordInfoLoad. guideDao keeps its instance.
		this.deckDao = null;
		this.levelDao = null;
		this.cache = null;
		this.briefdefDao = null;
		this.bookDao = null;
		this.recordDao = null;
		this.wordRecordDao = null;
	}
}
