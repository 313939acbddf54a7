/*
 * Stores and queries picture stories in the local database through PicstoryDao, and requests new
 * ones from the server. Date queries use the start of today from DateUtils.todayStartSeconds,
 * passed in seconds as a decimal string. Each method creates its own PicstoryDao. Two flag checks
 * ask DbUpgradeChecker about the database. The last five methods delegate to earlier ones under
 * other names.
 */
package com.drasato.recite.service;

import com.drasato.recite.dao.content.PicstoryDao;
import com.drasato.recite.db.dbversion.DbUpgradeChecker;
import com.drasato.recite.dbsync.DateUtils;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.model.ApiEndpoint;
import com.drasato.recite.net.NetRequestDispatcher;
import com.drasato.recite.models.model.PicStoryList;
import com.drasato.recite.models.model.PicStoryModelList;
import com.drasato.recite.models.model.PicstoryModel;
import com.drasato.recite.util.Logger;
import lib.common.base.util.ParamMap;

import java.util.LinkedHashMap;
import java.util.List;

public class PicStoryManager {

	private PicStoryManager() {
	}

	/**
	 * Public, and set lazily by getInstance.
	 */
	public static PicStoryManager instance;

	public static PicStoryManager getInstance() {
		if (instance == null) {
			instance = new PicStoryManager();
		}
		return instance;
	}

	/**
	 * 保存图文故事到数据库
	 * */
	public void savePicStories(PicStoryModelList pictstoryBean) {
		// pictstoryBean itself must not be null; a null or empty inner list returns before any DAO
		// is created, so nothing is written.
		List<PicstoryModel> pictstoryBeans = pictstoryBean.getPictstoryBeans();
		if (pictstoryBeans == null || pictstoryBeans.size() == 0) {
			return;
		}
		PicstoryDao picstoryDao = new PicstoryDao();
		picstoryDao.saveAll(pictstoryBeans);
	}

	/**
	 * 获取最新的一个图文信息
	 * */
	public PicstoryModel getLatestPicStory() {
		PicstoryDao picstoryDao = new PicstoryDao();
		List<PicstoryModel> list = picstoryDao.getByDate(String.valueOf(DateUtils.todayStartSeconds()));
		// Returns the first row getByDate gives for today's start, or null when the list is null
		// or empty, so callers must check for null.
		if (list != null && list.size() >= 1) {
			return list.get(0);
		}
		return null;
	}

	/**
	 * 根据时间获取今日之前的图文故事
	 */
	public List<PicstoryModel> getPicStories() {
		PicstoryDao picstoryDao = new PicstoryDao();
		// Returns whatever the DAO gives, which is not checked for null here.
		List<PicstoryModel> list = picstoryDao.getBeforeDate(String.valueOf(DateUtils.todayStartSeconds()));
		return list;
	}

	/**
	 * 根据时间获取今日之前的图文故事
	 */
	public LinkedHashMap<String, PicstoryModel> getPicStoryMap() {
		PicstoryDao picstoryDao = new PicstoryDao();
		// Uses the same cutoff as getPicStories but returns the rows in an insertion-ordered
		// LinkedHashMap.
		LinkedHashMap<String, PicstoryModel> map = picstoryDao.getMapBeforeDate(String.valueOf(DateUtils
				.todayStartSeconds()));
		return map;
	}

	/**
	 * 是否有需要过期删除的图文故事
	 * */
	public boolean hasExpiredPicStories() {
		PicstoryDao picstoryDao = new PicstoryDao();
		// The cutoff is three days before today's start; with todayStartSeconds 1,000,000 it is
		// 1,000,000 - 259,200 = 740,800, sent as "740800". The method returns true when
		// countFromDate gives more than zero for it.
		String beforedate = (DateUtils.todayStartSeconds() - 3 * 86400) + "";
		int count = picstoryDao.countFromDate(beforedate);
		return count > 0;
	}

	/**
	 * 获取图文故事的最后更新时间
	 * */
	public String getLastPicStoryDate() {
		PicstoryDao dao = new PicstoryDao();
		return dao.getLatestDate();
	}

	/**
	 * 保存图文故事的下载状态
	 */
	public void updateDownloadState(int picstoryid, int isDownLoaded) {
		PicstoryDao picstoryDao = new PicstoryDao();
		picstoryDao.updateDownloadState(picstoryid, isDownLoaded);
	}

	/**
	 * 加载图文故事信息
	 * */
	public void requestPicStoryList(String date, int size, RequestCallback listener) {
		try {
			ApiEndpoint endpoint = ApiEndpoint.PIC_STORY_LIST;
			ParamMap param = new ParamMap();
			param.put("size", size + "");
			// date + "" turns a null date into the string "null" instead of failing.
			param.put("date", date + "");
			NetRequestDispatcher.dispatchRequest(endpoint, param.getParams(), listener, PicStoryList.class);
		} catch (Exception e) {
			// Exceptions are logged and swallowed; this catch block does not call the listener.
			Logger.error("httpRequest--/pictStory/list", e);
		}
	}

	public List<PicstoryModel> getAllPicStories() {
		PicstoryDao picstoryDao = new PicstoryDao();
		// Returns the DAO's getUndownloaded result.
		return picstoryDao.getUndownloaded();
	}

	/**
	 * 是否有图文故事标志表
	 * */
	public boolean isPicStoryFlagSet() {
		// Reports dbVersionTableExists from a new DbUpgradeChecker.
		DbUpgradeChecker picstoryDao = new DbUpgradeChecker();
		return picstoryDao.dbVersionTableExists();
	}

	/**
	 * 是否是首次使用图文故事功能
	 * */
	public boolean isPicStoryFlagSetOnce() {
		DbUpgradeChecker facade = new DbUpgradeChecker();
		// Reports needsDbCover from a new DbUpgradeChecker.
		return facade.needsDbCover();
	}

	public List<PicstoryModel> getPicstories() {
		return getPicStories();
	}

	/**
	 * Returns the result of hasExpiredPicStories.
	 */
	public boolean hasPicstories() {
		return hasExpiredPicStories();
	}

	/**
	 * Returns the value of getLastPicStoryDate.
	 */
	public String getPicStoryUrl() {
		return getLastPicStoryDate();
	}

	public void loadPicStories(String date, int size, RequestCallback listener) {
		requestPicStoryList(date, size, listener);
	}

	public void savePicStoryProgress(int picstoryid, int isDownLoaded) {
		updateDownloadState(picstoryid, isDownLoaded);
	}
}
