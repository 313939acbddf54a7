/*
 * Logs content refreshes for each ContentType in the refreshrecord table, whose schema comes from
 * DbSchema. For one type it can report the latest time, count the entries, or delete them. Nothing
 * in this class calls createTable, so the table must already exist before the other methods run.
 */
package com.drasato.recite.dao.content;

import com.drasato.recite.model.ContentType;
import com.drasato.recite.dbsync.ListUtils;
import com.drasato.recite.dbsync.DateUtils;
import com.drasato.recite.database.DbSchema;
import app.core.base.data.db.statement.SqlStatement;

import java.util.List;
import java.util.Map;

/**
 * <内容刷新记录相关方法>
 */
public class RefreshRecordDao extends BaseDao {

    public void createTable() {
        database.exists(new SqlStatement(DbSchema.getRefreshRecordSql(), new Object[0]));
    }

    public String getLatestTime(ContentType flag) {
        // Takes the newest row for this type only; returns null when the type has none.
        String sql = "select time from refreshrecord  where action=? order by time desc limit 0,1";
        List<Map<String, String>> maps = database.query(new SqlStatement(sql, new String[]{String.valueOf(flag.getValue())}));
        if (ListUtils.isEmpty(maps)) {
            return null;
        }
        return maps.get(0).get("time");
    }

    /**
     * 插入记录
     *
     * @param flag
     */
    public void insertRecord(ContentType flag) {
        String sql = "insert into refreshrecord (action,time) values (?,?)";
        database.exists(new SqlStatement(sql, new Object[]{flag.getValue(), DateUtils.currentSecondsInt()}));
    }

    /**
     * 条目的数目
     *
     * @param flag 需要查看的标识
     * @return
     */
    public int countRecords(ContentType flag) {
        // Counts every record of the type, with no date limit, returning executeUpdate's result.
        String sql = "select count(*) from refreshrecord where action=?";
        int count = database.executeUpdate(new SqlStatement(sql, new String[]{String.valueOf(flag.getValue())}));
        return count;
    }

    public void deleteRecords(ContentType flag) {
        String sql = "delete from refreshrecord where action=?";
        database.exists(new SqlStatement(sql, new Object[]{flag.getValue()}));
    }

}
