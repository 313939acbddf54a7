/*
 * Records, counts and reads the latest time of refresh flags per ContentType, delegating each call
 * to a fresh RefreshRecordDao. clearFlags delegates to the DAO's createTable. The class is a
 * lazily created singleton, so all callers share one instance, which itself holds no other state.
 */
package com.drasato.recite.service;

import com.drasato.recite.dao.content.RefreshRecordDao;
import com.drasato.recite.model.ContentType;

public class FlagStore {
    public static FlagStore getInstance() {
        if (instance == null) {
            instance = new FlagStore();
        }
        return instance;
    }

    private static FlagStore instance;

    public void saveFlag(ContentType flag) {
        RefreshRecordDao dao = new RefreshRecordDao();
        dao.insertRecord(flag);
    }

    public void clearFlags() {
        RefreshRecordDao dao = new RefreshRecordDao();
        dao.createTable();
    }

    public int countFlags(ContentType flag) {
        RefreshRecordDao dao = new RefreshRecordDao();
        return dao.countRecords(flag);
    }

    public String getFlagValue(ContentType flag) {
        RefreshRecordDao dao = new RefreshRecordDao();
        return dao.getLatestTime(flag);
    }

}
