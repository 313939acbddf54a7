/*
 * Wraps a RemindDao to read, save and clear the study reminder. getInstance builds a new manager,
 * and with it a new RemindDao, on every call, replacing the static instance each time.
 */
package com.drasato.recite.android.ui.activity.more;

import com.drasato.recite.dao2.RemindDao;
import com.drasato.recite.models.model.ReciteAlertPack;

public class ReciteAlertManager {

	private static ReciteAlertManager instance = null;
	private RemindDao alertRepo = null;

	public static ReciteAlertManager getInstance() {
		instance = null;
		instance = new ReciteAlertManager();
		return instance;
	}

	public ReciteAlertManager() {
		alertRepo = new RemindDao();
	}

	/**
	 * Joins the reminder's hours and minutes with a colon, exactly as they come back. Returns null
	 * when there is no reminder or it has no data.
	 */
	public String getAlertTimeText() {
		ReciteAlertPack mReciteAlertPack = alertRepo.getRemind();
		if (mReciteAlertPack != null && mReciteAlertPack.getData() != null) {
			return mReciteAlertPack.getData().getHours() + ":" + mReciteAlertPack.getData().getMinutes();
		}
		return null;
	}

	public long getAlertMillis(String systime){
		return alertRepo.saveRemind(systime);
	}
	
	/**
	 * 清除闹钟
	 */
	public void clearAlert() {
		alertRepo.closeRemind();
	}

	public ReciteAlertPack getAlertPack(){
		return alertRepo.getRemind();
	}
	
	/**
	 * Leaves alertRepo null, so this object must not be used afterwards; getInstance returns a new
	 * one.
	 */
	public void release(){
		instance = null;
		alertRepo = null;
	}
	
}
