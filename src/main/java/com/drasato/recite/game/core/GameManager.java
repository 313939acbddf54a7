/*
 * Holds one word-game session for the whole process. On the first getInstance it builds a
 * GameDataController, reads the current deck id and name from it, and wraps it in a LevelProgress
 * that tracks levels. Screens then fetch the words for the last level and save scores, answer
 * records and guide flags, all passed through to the data controller. Status, mode and model value
 * are plain fields that callers set. saveState and restoreState copy the deck and level progress
 * through a Bundle, and reset releases the controller and drops the singleton so the next
 * getInstance rebuilds everything.
 */
package com.drasato.recite.game.core;

import android.os.Bundle;

import com.drasato.recite.dbsync.WordCategories.BriefDefType;
import com.drasato.recite.game.entity.GameRecordBean;
import com.drasato.recite.game.entity.GameWordBean;
import com.drasato.recite.game.entity.PlanDeckBean;
import com.drasato.recite.game.mode.GameModeConfig.GameModeType;
import com.drasato.recite.game.progress.GameDataController;
import com.drasato.recite.game.progress.LevelProgress;
import com.drasato.recite.util.AppLogger;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.manager.WordStudyFacade;
import com.drasato.recite.models.model.WordModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏管理类
 *
 */
public class GameManager {
	/**
	 * A new manager starts in PENDING; setMode is the only shown method that replaces this status.
	 */
	public static enum GameStatus{
		PENDING, START, PAUSED, FINISHED
	}
	private static GameManager instance = null;
	
	private LevelProgress flowController;
	private GameDataController dataStore;
	private int deckId;
	private String deckName;
	private GameStatus status = GameStatus.PENDING;
	private long gameStartTime;
	private GameModeType mode = GameModeType.STANDARD;
	private int modelValue;
	
	private GameManager(){
		init();
	}

	/**
	 * The data controller must exist before the deck id and name are read from it and before
	 * LevelProgress is built on it.
	 */
	private void init() {
		dataStore = new GameDataController();
		this.deckId = dataStore.getBookId();
		this.deckName = dataStore.getBookName();
		flowController = new LevelProgress(dataStore);
	}
	
	public List<com.drasato.recite.game.entity.LevelProgress> getLevels() {
		return flowController.getAllLevels();
	}
	
	public int getDeckId() {
		return deckId;
	}
	
	public String getDeckName() {
		return deckName;
	}
	
	/**
	 * Gets word ids for the last level, loads those words, then a brief-definition list for them,
	 * and matches each definition entry to its word by id with a linear scan. Entries with no
	 * matching word are dropped, and the result follows the definition list's order: 3 definition
	 * entries of which 2 match give 2 beans.
	 */
	public List<GameWordBean> buildGameWords() {
		List<GameWordBean> reslut = new ArrayList<GameWordBean>();
		int lId = flowController.getLastLevelId();
		int bId = getDeckId();
		int brfType = BriefDefType.CH_BRIEFDEF.getCode();
		List<Integer> wIds = dataStore.getLevelWordIds(lId);
		List<WordModel> words = dataStore.loadWords(wIds, bId);
		List<WordModel> wordVs = dataStore.attachBriefdefs(words, bId, brfType);
		// A null list counts as size zero, so its loop is skipped and an empty result is returned.
		int r1 = (words == null ? 0 : words.size());
		int r2 = (wordVs == null ? 0 : wordVs.size());
		AppLogger.logDebug("获取本次游戏的单词集合 lId: " + lId + " ,r1: " + r1 + " ,r2: " +  r2);
		for(int i=0; i<r2; i++){
			WordModel briefModel = wordVs.get(i);
			GameWordBean bean = new GameWordBean();
			bean.setWordId(briefModel.getId());
			for(int j=0; j<r1; j++){
				WordModel wordModel = words.get(j);
				if(wordModel.getId() == briefModel.getId()){
					bean.setWordName(wordModel.getWord());
					// The random definition is drawn once, so info and detail always hold the same
					// text.
					String def = briefModel.getRandomDefinition();
					bean.setWordInfo(def);
					bean.setWordDetail(def);
					bean.setCollected(WordStudyFacade.getInstance().isWordCollected(briefModel.getId()));
					bean.setPhoneticSymbolEn(wordModel.getPhoneticSymbolEn());
					bean.setPhoneticSymbolUs(wordModel.getPhoneticSymbolUs());
					bean.setUsManSoundFile(wordModel.getUsManSoundFile());
					bean.setEnWomenSoundFile(wordModel.getEnWomenSoundFile());
					AppLogger.logDebug(i + " 单词 = " + bean.toString());
					reslut.add(bean); 
					break;
				}
			}
		}
		return reslut;
	}
	
	/**
	 * 判断这本单词是否需要加载资源
	 * @return false，表示已经有对应的资源可以使用，则不用重新加载
	 */
	public boolean needsDataLoad(int vId){
		// Returns false only when no word-info load is needed and the deck has at least one level;
		// with a level count of 0 it returns true even if no word-info load is needed.
		boolean noExistTable = this.dataStore.needsWordInfoLoad(vId);
		int levelCount = this.dataStore.getDeckLevelCount(vId);
		boolean hasData = levelCount > 0;
		return !noExistTable && hasData ? false : true;
	}
	
	public GameStatus getStatus() {
		return status;
	}

	public void setMode(GameStatus gameStatus) {
		this.status = gameStatus;
	}
	
	public GameModeType getMode() {
		return mode;
	}
	
	public void setGameMode(GameModeType gmType) {
		mode = gmType;
	}

	public int getModelValue() {
		return modelValue;
	}

	public void setModelValue(int modelValue) {
		this.modelValue = modelValue;
	}

	public void saveScore(int lId, int score){
		this.dataStore.recordLevelScore(lId, score);
	}
	
	public void saveBookStatus(int bId, int status){
		this.dataStore.updateDeckStatus(bId, status);
	}
	
	/**
	 * True unless guideType appears in the stored array; a null or empty array gives true, as does
	 * any type not yet marked by markGuideShown.
	 */
	public boolean isGuideToShow(int guideType){
		int[] showGuides = this.dataStore.getGuideState();
		boolean result = true;
		int sCount = showGuides == null ? 0 : showGuides.length;
		AppLogger.logDebug("isSHowGuide===============sl-----: " + (sCount));
		if(sCount == 0){
			result = true;
		}
		for(int i=0; i<sCount; i++){
			int tmp = showGuides[i];
			AppLogger.logDebug(i + " isSHowGuide===============tmp-----: " + (tmp));
			if(tmp == guideType){
				result = false;
			}
		}
		return result;
	}
	
	public void markGuideShown(int guideId){
		this.dataStore.setGuideState(guideId);
	}
	
	public boolean hasShownGuides(){
		int[] arr = this.dataStore.getGuideState();
		return arr != null && arr.length > 0;
	}
	
	public List<PlanDeckBean> getPlanDecks(){
		return this.dataStore.getPlanDecks();
	}
	
	public List<GameRecordBean> getRecords() {
		return this.dataStore.getWeeklyRecords();
	}
	
	public void recordAnswer(int wId, long times, int answerWrongNum) {
		this.dataStore.saveWordRecord(wId, times, answerWrongNum);
	}
	
	public List<WordModel> getWords(List<Integer> wIds, int bId){
		return this.dataStore.loadWords(wIds, bId);
	}
	
	public List<WordModel> loadDefinitions(List<WordModel> words,
			int bId) {
		int brfType = BriefDefType.CH_BRIEFDEF.getCode();
		List<WordModel> wordVs = this.dataStore.attachBriefdefs(words, bId, brfType);
		return wordVs;
	}
	
	public LevelProgress getFlowController() {
		return flowController;
	}

	public static GameManager getInstance() {
		if(instance == null){
			instance = new GameManager();
		}
		return instance;
	}

	/**
	 * outState must not be null; the keys written here must match the ones restoreState reads.
	 */
	public void saveState(Bundle outState){
		if(this.flowController != null){
			this.flowController.saveState(outState);
		}
		outState.putInt("deck_id", this.deckId);
		outState.putString("deck_name", this.deckName);
	}
	
	public void restoreState(Bundle savedInstanceState){
		if(savedInstanceState == null){
			return ;
		}
		if(this.flowController != null){
			this.flowController.restoreState(savedInstanceState);
		}
		// getInt returns 0 and getString returns null for missing keys, so only a positive id or a
		// non-empty name replaces the values read in init.
		int bId = savedInstanceState.getInt("deck_id");
		if(bId > 0){
			this.deckId = bId;
		}
		String bName = savedInstanceState.getString("deck_name");
		if(StringUtils.isEmpty(bName) == false) {
			this.deckName = bName;
		}
	}
	
	/**
	 * After this the old object has no data controller or level progress, so callers must fetch a
	 * new one through getInstance, which runs init again.
	 */
	public void reset() {
		if(this.dataStore != null){
			this.dataStore.releaseDaos();
			this.dataStore = null;
		}
		if(this.flowController != null){
			this.flowController.clearCache();
			this.flowController = null;
		}
		this.deckId = 0;
		this.deckName = null;
		this.gameStartTime = 0;
		instance = null;
	}
}
