/*
 * Shared SQLite access for the DAO classes: each instance opens or reuses the base database and
 * offers generic helpers for listing tables, running raw statements, batch inserting or replacing
 * rows, and reading a table's largest id. Subclasses query through the protected database field.
 * The batch helpers build one SqlStatement per row and return executeBatch's boolean as it comes.
 */
package com.drasato.recite.dao;

import app.core.base.data.db.manager.DbManager;
import app.core.base.data.db.operation.DbOperation;
import app.core.base.data.db.statement.SqlStatement;
import com.drasato.recite.util.Logger;
import com.drasato.recite.config.configs.AppConfig;
import com.drasato.recite.models.model.SqlMasterfModel;
import com.drasato.recite.dbsync.ListUtils;
import com.drasato.recite.dbsync.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BaseDao {
    /**
     * Obtained from DbManager when the object is constructed, using the app's base database name,
     * so every subclass works against that same named database.
     */
    protected DbOperation database = DbManager.getInstance().getOrCreateDb(new String[0], new String[0], AppConfig.baseDbName, 1);

    /**
     * Reads the sqlite_master rows of type table and returns null when there are none; otherwise
     * it returns one model per table holding its name and CREATE statement.
     */
    public List<SqlMasterfModel> getTables() {
        String sql = "select * from sqlite_master where type='table'";
        SqlStatement sqlRequest = new SqlStatement(sql, new String[0]);
        List<Map<String, String>> tables = database.query(sqlRequest);
        if (ListUtils.isEmpty(tables)) {
            return null;
        }

        return parseTables(tables);
    }

    private List<SqlMasterfModel> parseTables(List<Map<String, String>> datas) {
        List<SqlMasterfModel> models = new ArrayList<SqlMasterfModel>();
        for (Map<String, String> map : datas) {
            String tableName = map.get("tbl_name");
            String sql = map.get("sql");
            Logger.debug("-tableName--" + tableName);
            SqlMasterfModel model = new SqlMasterfModel();
            model.setName(tableName);
            model.setSql(sql);
            models.add(model);

        }

        return models;
    }


    public void dropTable(String table) {
        String sql = "DROP TABLE " + table;
        SqlStatement xx = new SqlStatement(sql, new Object[0]);
        database.exists(xx);
    }


    public void execSql(String sql) {

        database.exists(new SqlStatement(sql, null));

    }

    /**
     * Unlike execSql, this goes through executeOrThrow() and declares Exception, so the caller can react
     * when the statement fails.
     */
    public void execSqlThrowing(String sql) throws Exception {

        database.executeOrThrow(new SqlStatement(sql, null));

    }


    /**
     * 本表批量插入数据
     *
     * @param tablename
     * @param list
     * @return 是否插入成功
     */
    public boolean insertMaps(String tablename, List<Map<String,String>> list) {
        // An empty list returns false before any statement is built.
        if (ListUtils.isEmpty(list)) {
            return false;
        }

        SqlStatement[] sqlRequests = new SqlStatement[list.size()];
        for (int i = 0; i < list.size(); i++) {
            Map<String, String> temp = list.get(i);
            // Columns are bound in the fixed order id, wordId, levelId, mode, modeValue, and a map
            // missing one of these keys binds null for it.
            sqlRequests[i] = new SqlStatement(buildInsertSql(tablename)
                    , new String[]{temp.get("id"), temp.get("wordId"), temp.get("levelId"), temp.get("mode"), temp.get("modeValue")});
        }

        return database.executeBatch(sqlRequests);
    }

    private String buildInsertSql(String tableName) {

        String sql = "insert into " + tableName + " (id, wordId, levelId, mode, modeValue) values (?,?,?,?,?)";


        return sql;
    }

    /**
     * 得到本表最大的ID
     *
     * @param table
     * @return 表为空时返回0
     */
    public int getMaxId(String table) {
        // count(id) is read first because max(id) is null on an empty table, and checking the
        // count lets that case return 0 without parsing. Example: ids 3 and 9 give cou 2 and id 9,
        // so 9 is returned.
        String sql = "select count(id) as cou,max(id) as id from " + table;
        SqlStatement sqlRequest = new SqlStatement(sql, new String[0]);
        List<Map<String, String>> rows = database.query(sqlRequest);
        Map<String, String> row = rows.get(0);
        if (ListUtils.isEmpty(row)) {
            return 0;
        }
        int count = 0;
        String cou = row.get("cou");
        if (!StringUtils.isEmpty(cou)) {
            count = Integer.parseInt(cou);
        }
        if (count == 0) {
            return 0;
        }

        String id = row.get("id");
        if (!StringUtils.isEmpty(id)) {
            return Integer.parseInt(id);
        }

        return 0;
    }


    /**
     * 插入字符数据
     *
     * @param table
     * @param list 第一行为列名，其余行为数据
     * @return true  插入成功，false插入失败
     */
    public boolean replaceRows(String table, String[][] list) {
        if (ListUtils.isEmpty(list)) {
            return false;
        }

        SqlStatement[] sqlRequests = new SqlStatement[list.length - 1];
        String keys = "";
        String values = "";
        String sql = "REPLACE INTO " + table + " (";
        // The first row is the header. With columns a and b this loop yields keys a,b and values
        // ?,? once the trailing commas are cut, giving REPLACE INTO t (a,b) values(?,?).
        for (int j = 0; j < list[0].length; j++) {//表头
            keys = keys + list[0][j] + ",";
            values = values + "?,";
        }

        keys = keys.substring(0, keys.length() - 1);
        values = values.substring(0, values.length() - 1);
        sql = sql + keys + ") values(" + values + ")";


        // Every later row becomes one statement sharing that SQL, so a data row must hold one
        // value per header column; a header-only array yields an empty batch.
        for (int i = 1; i < list.length; i++) {//从第二行数据开始拼接语句
            sqlRequests[i - 1] = new SqlStatement(sql, list[i]);
        }

        return database.executeBatch(sqlRequests);
    }

}
