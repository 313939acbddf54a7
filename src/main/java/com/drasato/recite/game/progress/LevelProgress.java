/*
 * Holds the level map's progress state for the current book. It caches the finished-level list
 * read through GameDataController and tracks the highest opened, last played and current level
 * ids, where -1 means not loaded yet. getAllLevels joins the finished levels, one newly opened
 * level and locked placeholders up to the highest opened id, then copies mode details onto each
 * from the level configs. The ids can be saved to and restored from a Bundle, and clearCache drops
 * the cached lists so they are read again.
 */
package com.drasato.recite.game.progress;

import android.os.Bundle;

import com.drasato.recite.util.Logger;
import com.drasato.recite.util.AppLogger;
import com.drasato.recite.dbsync.ListUtils;
import com.drasato.recite.dbsync.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 对表里保存的闯关进度表的操作类
 */
public class LevelProgress {

	/** 所有有分数的关卡列表 **/
	private List<com.drasato.recite.game.entity.LevelProgress> cachedLevels;

	/** 已闯过的最高关数 **/
	private int maxLevelId = -1;

	/** 最后参加过的关卡ID **/
	private int lastLevelId = -1;

	/** 当前关卡ID **/
	private int curLevelId = -1;

	/** 缓存的 用户已经闯过的所有关卡列表 **/
	private List<com.drasato.recite.game.entity.LevelProgress> levelsBackup;

	/** 数据库访问类 **/
	private GameDataController gameDao;

	public LevelProgress(GameDataController dbDaoController) {
		this.gameDao = dbDaoController;
	}

	/**
	 * 获取用户已经闯过的所有关卡列表
	 */
	private List<com.drasato.recite.game.entity.LevelProgress> loadLevels() {
		// Read once and reused until clearCache nulls it.
		if (cachedLevels == null) {
			cachedLevels = gameDao.getLevelList();
		}

		return cachedLevels;
	}

	/**
	 * 获取开放的最高关卡ID
	 */
	public int getMaxLevelId() {
		// maxLevelId is set only by restoreState. Until then, the saved last level is read and
		// parsed on each call, giving 0 when the string is empty.
		if (maxLevelId < 0) {
			// 最后单词所属的关卡ID
			String s = gameDao.getSavedLastLevel();

			// 最后一个关卡的levelid
			return StringUtils.isEmpty(s) ? 0 : Integer.parseInt(s);
		}

		return maxLevelId;
	}

	/**
	 * 获取玩家最后一次闯过的关卡ID
	 */
	public int getLastLevelId() {
		if (lastLevelId <= 0) {
			AppLogger.logDebug("从数据库中获取玩家最后一次闯关关卡ID, lastLevelId: " + lastLevelId);
			int lid = gameDao.getLastPlayedLevel();

			AppLogger.logDebug("lid==============" + lid);

			// A missing or non-positive stored id falls back to level 1, so a loaded value is at
			// least 1.
			if (lid <= 0) {
				lastLevelId = 1;
			} else {
				lastLevelId = lid;
			}
		}

		AppLogger.logDebug("getLastLevelId获取到的关卡ID: " + lastLevelId);
		return lastLevelId;
	}

	/**
	 * 获取玩家当前最大闯过的关卡ID(最大的关卡ID)
	 */
	public int getCurLevelId() {
		if (curLevelId < 0) {
			// 获取用户已完成的关卡集合，取最后一个的关卡ID
			List<com.drasato.recite.game.entity.LevelProgress> list = loadLevels();

			// Takes the id of the list's last entry, so the result depends on the order
			// getLevelList returns. No finished levels gives 0.
			if (ListUtils.isEmpty(list)) {
				curLevelId = 0;
			} else {
				int s = list.size();
				curLevelId = list.get(s - 1).getLevelId();
				AppLogger.logDebug("curLevelId==============" + curLevelId + " ,数据库中已完成的关卡数量：" + s);
			}
		}

		return curLevelId;
	}

	/**
	 * 通过关卡将当前所参加的关卡+1
	 */
	public void advanceCurLevel() {
		// Loads the stored value first, so the increment starts from it rather than from -1.
		int cL = getCurLevelId();
		curLevelId = cL + 1;
	}

	/**
	 * 将最后一次通过的关卡ID+1
	 */
	public void advanceLastLevel() {
		int lL = getLastLevelId();
		lastLevelId = lL + 1;
	}

	/**
	 * 将最后一次通过的关卡ID变成 新的关卡ID
	 */
	public void setLastLevelId(int lId) {
		this.lastLevelId = lId;
	}

	/**
	 * 获取未完成(锁定)的关卡列表
	 */
	private List<com.drasato.recite.game.entity.LevelProgress> buildUnfinishedLevels() {
		// 下一个关卡ID
		int curId = getCurLevelId() + 1;
		// 开放的最高关卡ID
		int maxId = getMaxLevelId();

		// 将未完成的关卡也显示出来,curId < maxId 才会有
		AppLogger.logDebug("getUnFinishLevels-------------curId: " + curId + " ,maxId: " + maxId);
		List<com.drasato.recite.game.entity.LevelProgress> lockedLevels = null;
		// Example: current 3 and max 7 give curId 4 and locked levels 5 to 7, three entries. When
		// curId reaches maxId, the result is null.
		if (curId < maxId) {
			lockedLevels = new ArrayList<com.drasato.recite.game.entity.LevelProgress>(maxId - curId);
			com.drasato.recite.game.entity.LevelProgress model;
			for (int i = curId + 1; i <= maxId; i++) {
				AppLogger.logDebug("用户未通关关卡的信息" + "  levelId: " + i + " ,socre: " + 0 + " ,isLock: " + true);
				model = new com.drasato.recite.game.entity.LevelProgress();
				model.setLevelId(i);
				model.setScore(0);
				model.setLocked(true);
				lockedLevels.add(model);
			}
		}

		return lockedLevels;
	}

	/**
	 * 获取总的关卡列表(包括可查看关卡和未完成关卡)
	 */
	public List<com.drasato.recite.game.entity.LevelProgress> getAllLevels() {
		// 已完成的(有分数的)、可查看的关卡集合
		List<com.drasato.recite.game.entity.LevelProgress> fArr = new ArrayList<com.drasato.recite.game.entity.LevelProgress>(loadLevels());

		// 已完成的、可查看的关卡总数
		int fs = fArr == null ? 0 : fArr.size();
		// buildUnfinishedLevels reads curLevelId, so it is set to the finished count before that
		// call. The locked range then starts after the opened level.
		curLevelId = fs;

		// 开放的最高关卡ID
		int maxId = getMaxLevelId();
		AppLogger.logDebug("获取总的关卡列表: fs==" + fs + " ,maxId==" + maxId);
		// fArr is a copy of the cached list, so the opened level added here leaves the cache as
		// loaded. Example: 3 finished, max 7 gives levels 1 to 3, open level 4 and locked 5 to 7,
		// 7 in total.
		if (fs != maxId) {// 补充一个刚开放的关卡
			fs = fs + 1;
			com.drasato.recite.game.entity.LevelProgress m = new com.drasato.recite.game.entity.LevelProgress();
			m.setLevelId(fs);
			fArr.add(m);
		}

		// 未完成的关卡(锁定状态)
		List<com.drasato.recite.game.entity.LevelProgress> ufArr = buildUnfinishedLevels();
		int ufS = ufArr == null ? 0 : ufArr.size();

		// 按闯关的顺序罗列关卡
		int tS = fs + ufS; // 总的关卡数
		List<com.drasato.recite.game.entity.LevelProgress> totalArr = new ArrayList<com.drasato.recite.game.entity.LevelProgress>(tS);
		// 加入已通关的和刚开放的
		totalArr.addAll(fArr);
		// 加入未完成关卡
		if (ufS > 0) {
			totalArr.addAll(ufArr);
		}

		// 获取关卡的详细信息
		fillLevelDetails(totalArr);

		return totalArr;
	}

	/**
	 * 向 闯过的关卡信息添加model，modelval信息
	 */
	private void fillLevelDetails(List<com.drasato.recite.game.entity.LevelProgress> datas) {
		int size = datas == null ? 0 : datas.size();
		if (size <= 0) {
			return;
		}

		// 获取配置单词的信息
		com.drasato.recite.game.entity.LevelProgress model, configB;
		int lId;
		Map<Integer, com.drasato.recite.game.entity.LevelProgress> configMap = gameDao.getLevelConfigs();
		for (int i = 0; i < size; i++) {
			// 关卡基本信息
			model = datas.get(i);
			// 关卡ID
			lId = model.getLevelId();
			// 关卡的配置信息
			configB = configMap.get(lId);

			// Levels without a config entry keep their default mode values.
			if (configB != null && model != null) {
				// 关卡模式
				model.setModel(configB.getModel());
				// 关卡的模式值
				model.setModelValue(configB.getModelValue());

				Logger.debug("model===========" + model.getModel() + " ,modelVaule: " + model.getModelValue());
			}
		}
	}

	/**
	 * 在节目切换时保存地图的状态
	 */
	public void saveState(Bundle outState) {
		// Fields not loaded yet are saved as -1.
		outState.putInt("maxLevelId", maxLevelId);
		outState.putInt("lastLevelId", lastLevelId);
		outState.putInt("curLevelId", curLevelId);
	}

	/**
	 * 在节目切换时缓存地图的状态
	 */
	public void restoreState(Bundle savedInstanceState) {
		// Values of 0 or less leave the fields unchanged, and so does a missing key, since getInt
		// then returns 0.
		if (savedInstanceState != null) {
			int mL = savedInstanceState.getInt("maxLevelId");
			if (mL > 0) {
				maxLevelId = mL;
			}

			int lL = savedInstanceState.getInt("lastLevelId");
			if (lL > 0) {
				lastLevelId = lL;
			}

			int cL = savedInstanceState.getInt("curLevelId");
			if (cL > 0) {
				curLevelId = cL;
			}
		}
	}

	/**
	 * 清除缓存
	 */
	public void clearCache() {
		// Nulling the fields makes the next loadLevels read from the database again.
		if (cachedLevels != null) {
			cachedLevels.clear();
			cachedLevels = null;
		}

		if (levelsBackup != null) {
			levelsBackup.clear();
			levelsBackup = null;
		}
	}
}
