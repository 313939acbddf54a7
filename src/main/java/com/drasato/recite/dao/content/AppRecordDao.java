/*
 * Records app lifecycle actions with a timestamp in the apprecords table. It answers two questions
 * about them: the newest recorded time, and how many times one action happened today.
 */
package com.drasato.recite.dao.content;

import com.drasato.recite.dbsync.DateUtils;
import com.drasato.recite.model.AppLifecycleAction;
import app.core.base.data.db.statement.SqlStatement;

import java.util.List;
import java.util.Map;

/**
 * <应用行为数据库操作>
 */
public class AppRecordDao extends BaseDao {
    /**
     * 获取数据库中最新的更新时间
     *
     * @return 最新时间点
     */
    public String getLatestTime() {
        // Descending order with limit 0,1 keeps only the newest row; null is returned when the
        // table is empty.
        String sql = "select time from apprecords order by time desc limit 0,1";
        List<Map<String, String>> list = database.query(new SqlStatement(sql, new String[0]));
        if (list == null || list.size() == 0) {
            return null;
        }
        return list.get(0).get("time");
    }

    /**
     * 插入应用行为记录
     *
     * @param action
     */
    public void insertRecord(AppLifecycleAction action) {
        String sql = "insert into apprecords (action,time) values(?,?)";
        SqlStatement request = new SqlStatement(sql,
                new Object[]{action.getValue(), (int) (System.currentTimeMillis() / 1000L)});
        database.exists(request);
    }

    public int countRecords(AppLifecycleAction action) {
        String sql = "select count(*) from apprecords where time>=? and action=?";
        // Only rows from the start of today (in seconds) onward are counted for the given action.
        SqlStatement result = new SqlStatement(sql, new String[]{String.valueOf(DateUtils.todayStartSeconds()), String.valueOf(action.getValue())});
        int count = database.executeUpdate(result);
        return count;
    }
}
