/*
 * Stores daily study clock-ins and a single clock-in configuration row in the user database. Each
 * instance creates its three tables on construction, so any method can be called right after new.
 * Confirmed clock-ins go to clock_in_all and pending ones to clock_in_temp; the two tables share
 * the same columns and are read back through the same parse helpers. Query results arrive as lists
 * of string maps, and the private parse methods turn them into date strings or models, returning
 * empty results instead of failing when the query gives null.
 */
package com.drasato.recite.dao2;

import android.content.ContentValues;
import android.text.TextUtils;

import com.drasato.recite.models.model.ClockInConfigModel;
import com.drasato.recite.models.model.ClockInModel;

import app.core.base.data.db.statement.SqlStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ClockInDao extends BaseDao {

    public ClockInDao() {
        createTables();
    }

    public void createTables() {
        // clock_date is the primary key, so each table holds at most one row per date string;
        // clock_type defaults to 1 when it is not given.
        String sql_clockInAll = "CREATE TABLE IF NOT EXISTS clock_in_all(clock_date VARCHAR PRIMARY KEY," +
                "study_type INTEGER," +
                "clock_type INTEGER DEFAULT 1);";
        database.exists(new SqlStatement(sql_clockInAll));

        String sql_clockInTemp = "CREATE TABLE IF NOT EXISTS clock_in_temp(clock_date VARCHAR PRIMARY KEY," +
                "study_type INTEGER," +
                "clock_type INTEGER DEFAULT 1 );";
        database.exists(new SqlStatement(sql_clockInTemp));

        // There is no key on the config table. getClockInConfig reads only the first row and both
        // update methods change every row, so the code works as if only one row exists.
        String sql_clockInConfig = "CREATE TABLE IF NOT EXISTS clock_in_config(init_cumulative_days INTEGER," +
                "clock_in_start_date VARCHAR," +
                "is_upload_cumulative_days INTEGER," +
                "version INTEGER );";
        database.exists(new SqlStatement(sql_clockInConfig));

    }

    public boolean isClockedIn(String currDate) {
        String sql = "select * from " + "clock_in_all" + " where " + "clock_date" + " =? ";
        List<Map<String, String>> todayClockIn = database.query(new SqlStatement(sql, new String[]{currDate}));
        // A null result is treated the same as no matching row and gives false.
        if (todayClockIn != null && todayClockIn.size() > 0) {
            return true;
        }
        return false;
    }

    public List<String> getAllClockInDates() {
        // date() parses clock_date, so dates must be stored in a form SQLite understands, such as
        // YYYY-MM-DD, for newest-first order to hold. Rows it cannot parse become NULL and sort
        // after the parsed ones.
        String sql = "select * from clock_in_all order by date(clock_date)  desc";
        List<Map<String, String>> clockInAll = database.query(new SqlStatement(sql, null));
        return parseClockInDates(clockInAll);
    }

    private List<ClockInModel> parseClockInModels(List<Map<String, String>> clockInAllList) {
        List<ClockInModel> mClockInModelList = new ArrayList<>();
        if (clockInAllList == null) {
            return mClockInModelList;
        }
        for (Map<String, String> currMap :
                clockInAllList) {
            ClockInModel mClockInModel = new ClockInModel();
            String clock_date = currMap.get("clock_date");
            String study_type = currMap.get("study_type");
            String clock_type = currMap.get("clock_type");
            // Empty columns leave the model's defaults. Non-numeric study_type or clock_type text
            // makes parseInt throw NumberFormatException, which is not caught here.
            if (!TextUtils.isEmpty(clock_date)) {
                mClockInModel.setClockDate(clock_date);
            }
            if (!TextUtils.isEmpty(study_type)) {
                mClockInModel.setStudyType(Integer.parseInt(study_type));
            }
            if (!TextUtils.isEmpty(clock_type)) {
                mClockInModel.setClockType(Integer.parseInt(clock_type));
            }
            mClockInModelList.add(mClockInModel);
        }
        return mClockInModelList;
    }

    public List<String> getClockInDatesByMonth(String month) {
        // The month argument must be in YYYY-MM form to equal strftime's output. A null month
        // becomes the text null through String.valueOf and matches nothing.
        String sql = "select * from clock_in_all where strftime('%Y-%m', clock_date) = ? order by date(clock_date)  desc";
        List<Map<String, String>> clockInAll = database.query(new SqlStatement(sql, new String[]{String.valueOf(month)}));
        return parseClockInDates(clockInAll);
    }

    private List<String> parseClockInDates(List<Map<String, String>> clockInAllList) {
        List<String> mClockInModelList = new ArrayList<>();
        if (clockInAllList == null) {
            return mClockInModelList;
        }
        for (Map<String, String> map :
                clockInAllList) {
            String clock_date = map.get("clock_date");
            // Rows with a null or empty clock_date are skipped, so the list can be shorter than
            // the query result.
            if (!TextUtils.isEmpty(clock_date)) {
                mClockInModelList.add(clock_date);
            }
        }
        return mClockInModelList;
    }

    public long insertClockIn(String currDate, int studyType, int clockType) {
        ContentValues values = new ContentValues();
        values.put("clock_date", currDate);
        values.put("study_type", studyType);
        values.put("clock_type", clockType);
        long index = database.insert("clock_in_all", values);
        return index;
    }

    public int getClockInCount() {
        String sql = "select count(*) from clock_in_all";
        int count = database.executeUpdate(new SqlStatement(sql, null));
        return count;
    }


    /**
     * Same columns as insertClockIn, but written into clock_in_temp, which keeps pending clock-ins
     * until clearTempClockIns deletes all of them.
     */
    public long insertTempClockIn(String currDate, int studyType, int clockType) {
        ContentValues values = new ContentValues();
        values.put("clock_date", currDate);
        values.put("study_type", studyType);
        values.put("clock_type", clockType);
        long index = database.insert("clock_in_temp", values);
        return index;
    }

    public List<ClockInModel> getTempClockIns() {
        String sql = "select * from clock_in_temp";
        List<Map<String, String>> clockInAll = database.query(new SqlStatement(sql, null));
        return parseClockInModels(clockInAll);
    }

    public void clearTempClockIns() {
        // There is no where clause, so every pending row is deleted regardless of date.
        String sql = "delete from clock_in_temp";
        SqlStatement request = new SqlStatement(sql, null);
        database.exists(request);
    }

    public ClockInConfigModel getClockInConfig() {
        String sql = "select * from clock_in_config";
        List<Map<String, String>> clockInConfig = database.query(new SqlStatement(sql, null));
        return parseClockInConfig(clockInConfig);
    }

    private ClockInConfigModel parseClockInConfig(List<Map<String, String>> clockInConfig) {
        // Returns null, not an empty model, when no config row exists, so callers must check
        // before use.
        if (clockInConfig == null || clockInConfig.size() <= 0) {
            return null;
        }
        Map<String, String> map = clockInConfig.get(0);
        ClockInConfigModel mClockInConfigModel = new ClockInConfigModel();
        String init_cumulative_days = map.get("init_cumulative_days");
        String clock_in_start_date = map.get("clock_in_start_date");
        String is_upload_cumulative_days = map.get("is_upload_cumulative_days");
        String version = map.get("version");
        if (!TextUtils.isEmpty(init_cumulative_days)) {
            mClockInConfigModel.setInitCumulativeDays(Integer.parseInt(init_cumulative_days));
        }

        if (!TextUtils.isEmpty(clock_in_start_date)) {
            mClockInConfigModel.setClockInStartDate(clock_in_start_date);
        }
        // Only the exact text 1 turns the flag on; 0, null or any other value leaves it false.
        if (TextUtils.equals(is_upload_cumulative_days, "1")) {
            mClockInConfigModel.setUploadCumulativeDays(true);
        } else {
            mClockInConfigModel.setUploadCumulativeDays(false);
        }
        if (!TextUtils.isEmpty(version)) {
            mClockInConfigModel.setVersion(Integer.parseInt(version));
        }
        return mClockInConfigModel;
    }

    public long insertClockInConfig(int initCumulativeDays, String clockInStartDate) {
        ContentValues values = new ContentValues();
        values.put("init_cumulative_days", initCumulativeDays);
        values.put("clock_in_start_date", clockInStartDate);
        // A new config starts as not uploaded with version 0; the update methods later set the
        // flag to 1.
        values.put("is_upload_cumulative_days", 0);
        values.put("version", 0);
        long index = database.insert("clock_in_config", values);
        return index;
    }

    public long updateClockInConfig(int version, int cumulativeDays) {
        ContentValues values = new ContentValues();
        values.put("is_upload_cumulative_days", 1);
        values.put("version", version);
        values.put("init_cumulative_days", cumulativeDays);
        // A null where clause and null args update every row of clock_in_config.
        long index = database.update("clock_in_config", values, null, null);
        return index;
    }

    public long markCumulativeDaysUploaded(int version) {
        ContentValues values = new ContentValues();
        values.put("is_upload_cumulative_days", 1);
        values.put("version", version);
        // Unlike updateClockInConfig, this keeps init_cumulative_days and only records the upload
        // flag and version.
        long index = database.update("clock_in_config", values, null, null);
        return index;
    }

}
