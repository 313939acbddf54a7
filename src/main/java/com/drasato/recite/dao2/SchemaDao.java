/*
 * Checks for columns on existing SQLite tables and adds them. A column counts as present when its
 * name appears as a substring of the CREATE statement stored for the table in sqlite_master. The
 * add methods run ALTER TABLE ... ADD COLUMN with a default value.
 */
package com.drasato.recite.dao2;

import com.drasato.recite.database.DbSchema;
import com.drasato.recite.dbsync.ListUtils;
import app.core.base.data.db.statement.SqlStatement;
import com.drasato.recite.dbsync.StringUtils;

import java.util.List;
import java.util.Map;

/**
 * @description: 用于一些数据库表结构的改变
 */
public class SchemaDao extends BaseDao {
    /**
     * @description 查询正在维护的vocabulary 是否有fallibility字段
     */
    public boolean hasFallibilityColumn(int vocabularyId) {
        // This is a substring match, so any text in the CREATE statement containing fallibility
        // counts. A table with no sqlite_master row gives false.
        String sql = "select sql from sqlite_master where name=?";
        List<Map<String, String>> list = database.query(new SqlStatement(sql, new String[]{DbSchema.getDeckItemsTableName(vocabularyId)}));
        if (list == null || list.size() == 0) {
            return false;
        }
        return list.get(0).get("sql").contains("fallibility");
    }

    /**
     * Has no presence check. If the column already exists, SQLite rejects the ALTER, so call
     * hasFallibilityColumn first.
     */
    public void addFallibilityColumn(int vocabularyId) {
        String sql = "alter table " + DbSchema.getDeckItemsTableName(vocabularyId) + " add column fallibility INTEGER not null default '0'";
        database.execute(new SqlStatement(sql, new Object[0]));
    }


    private boolean hasUnknownColumn() {
        String sql = "select sql from sqlite_master where name='answerrecords'";
        List<Map<String, String>> list = database.query(new SqlStatement(sql, new String[]{}));
        if (list == null || list.size() == 0) {
            return false;
        }
        return list.get(0).get("sql").contains("unknown");
    }

    /**
     * Idempotent: the ALTER runs only when hasUnknownColumn finds no "unknown" text in the
     * answerrecords definition.
     */
    public void addUnknownColumn() {
        if (!hasUnknownColumn()) {
            String sql = "alter table answerrecords add column unknown SMALLINT NOT NULL default '0'";
            database.execute(new SqlStatement(sql, new Object[0]));
        }
    }


    /**
     * Returns false when the table has no sqlite_master row or its stored SQL is empty.
     */
    public boolean hasColumn(String byTableName, String byColumnName) {
        String sql = "select sql from sqlite_master where name = ?";
        List<Map<String, String>> mapList = database.query(new SqlStatement(sql, new String[]{byTableName}));
        if (ListUtils.isEmpty(mapList)) {
            return false;
        }
        Map<String, String> map = mapList.get(0);
        String sqlRest = map.get("sql");
        if (StringUtils.isEmpty(sqlRest)) {
            return false;
        }
        return sqlRest.contains(byColumnName);
    }

    /**
     * Executes the statement text as given, with no bound parameters.
     */
    public void execSql(String sql) {
        database.execute(new SqlStatement(sql, new Object[0]));
    }

}
