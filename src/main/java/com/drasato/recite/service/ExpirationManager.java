/*
 * Decides from the latest time stored by AppRecordDao whether locally held data is stale, and
 * deletes refresh records for a content type. Each method opens its own DAO, so nothing is cached
 * between calls.
 */
package com.drasato.recite.service;

import com.drasato.recite.model.ContentType;
import com.drasato.recite.dao.content.AppRecordDao;
import com.drasato.recite.dao.content.RefreshRecordDao;
import com.drasato.recite.dbsync.DateUtils;

import com.drasato.recite.dbsync.StringUtils;

public class ExpirationManager {
    public static ExpirationManager instance;

    public static ExpirationManager getInstance() {
        if (instance == null) {
            instance = new ExpirationManager();
        }
        return instance;
    }

    public String getStoredTime() {
        AppRecordDao appRecordDao = new AppRecordDao();
        String updateTime = appRecordDao.getLatestTime();
        return updateTime;
    }

    /**
     * No stored time counts as expired. Otherwise the value is parsed as seconds, truncated, and
     * compared with the start of today. For example, stored 1000000.5 becomes 1000000; with today
     * starting at 1259201 the gap is 259201, which exceeds 259200, so the data is expired. A gap
     * of exactly 259200 is not expired. A non-numeric value makes Double.valueOf throw
     * NumberFormatException.
     */
    public boolean isExpired() {
        AppRecordDao appRecordDao = new AppRecordDao();
        String updateTime = appRecordDao.getLatestTime();
        boolean expired = true;
        if (StringUtils.isEmpty(updateTime)) {
            expired = true;
        } else {
            double lasts = Double.valueOf(updateTime);
            int i = (int) lasts;
            int todaySeconds = DateUtils.todayStartSeconds();
            int minus = todaySeconds - i;
            int TWO_DAY = 2 * 24 * 3600;
            // expired once more than three days have passed
            expired = (minus > TWO_DAY + 24 * 3600);
        }
        return expired;
    }

    /**
     * Deletes the RefreshRecordDao records of the given content type.
     */
    public void saveFlag(ContentType type) {
        RefreshRecordDao refreshRecordDao = new RefreshRecordDao();
        refreshRecordDao.deleteRecords(type);
    }
}
