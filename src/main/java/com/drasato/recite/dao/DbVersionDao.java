/*
 * Manages the dbversions table: it adds the isMergeSuccess column when the table's stored CREATE
 * text lacks it, and it reads and writes that merge flag. The column check runs only from the
 * first DbVersionDao constructed, guarded by the static migrated flag, and any later instance
 * skips it.
 */
package com.drasato.recite.dao;

import app.core.base.data.db.statement.SqlStatement;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.dbsync.ListUtils;
import com.drasato.recite.dbsync.StringUtils;

import java.util.List;
import java.util.Map;

public class DbVersionDao extends BaseDao {

    public static boolean migrated = false;

    public DbVersionDao() {
        if (!migrated) {
            // The flag is set before the check runs, so later constructions skip it even if the
            // alter statement does not take effect.
            migrated = true;
            ensureMergeColumn();
        }

    }


    /**
     * 确保dbversions表有isMergeSuccess这一列，不存在时添加
     */
    public void ensureMergeColumn() {
        boolean contain = hasColumn("dbversions", "isMergeSuccess");
        if (!contain) {
            execSql("alter table dbversions add column isMergeSuccess smallint default 0");
        }
    }

    /**
     * 得到小于当前版本号的个数
     *
     * @param version
     */
    public int countVersionsBefore(String version) {
        String sql = "select count(*) from dbversions where version < ?";
        int count = super.database.executeUpdate(new SqlStatement(sql, new String[]{version}));
        return count;
    }


    public int getMergeStatus() {
        String sql = "select isMergeSuccess from dbversions";

        SqlStatement sqlRequest = new SqlStatement(sql, new String[0]);
        List<Map<String, String>> tables = super.database.query(sqlRequest);

        if (ListUtils.isEmpty(tables)) {
            return 0;
        }

        // Only the first row's value is read, and missing rows or an empty value give 0.
        Map<String, String> map = tables.get(0);
        if (map == null) {
            return 0;
        }

        String nMax = map.get("isMergeSuccess");
        if (!StringUtils.isEmpty(nMax)) {
            return Integer.parseInt(nMax);
        }

        return 0;
    }


    public void setMergeStatus(int flag) throws Exception {
        // With no where clause, the flag is written to every dbversions row.
        String sql = "update dbversions set isMergeSuccess=?";
        SqlStatement sqlRequest = new SqlStatement(sql, new Object[]{flag});
        super.database.execute(sqlRequest);
    }


    // 通过建表语句判断表中是否包含该列
    public boolean hasColumn(String tableName, String keyName) {
        String sql = "select sql from sqlite_master where name = ?";

        SqlStatement sqlRequest = new SqlStatement(sql, new String[]{tableName});

        List<Map<String, String>> tables = super.database.query(sqlRequest);
        if (ListUtils.isEmpty(tables)) {
            return false;
        }

        Map<String, String> map = tables.get(0);

        String sqlRest = map.get("sql");
        if (StringUtils.isEmpty(sqlRest)) {
            return false;
        }

        // This is a plain substring test on the stored CREATE text, so the key matches wherever it
        // appears in that statement, not only as a column name.
        return sqlRest.contains(keyName);
    }
}
