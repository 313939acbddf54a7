/*
 * Opens a SQLite file by name and exposes its table list and whole-table contents. getTables reads
 * the table entries of sqlite_master and turns each into a SqlMasterfModel carrying its name and
 * create SQL. queryTable returns every row of one table, ordered by id, as a raw two-dimensional
 * array.
 */
package com.drasato.recite.schema;

import app.core.base.data.db.statement.SqlStatement;
import app.core.base.data.db.manager.DbManager;
import app.core.base.data.db.operation.DbOperation;
import com.drasato.recite.util.Logger;

import com.drasato.recite.dbsync.ListUtils;
import com.drasato.recite.models.model.SqlMasterfModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 查询db文件结构
 */
public class DbSchemaReader {
    //db操作
    protected DbOperation database;

    /**
     * 初始化dbName
     *
     * @param dbName 数据库文件名
     */
    public DbSchemaReader(String dbName) {
        database = DbManager.getInstance().getOrCreateDb(new String[]{},
                new String[]{}, dbName, 1);
    }

    /**
     * 所有表信息
     */
    public List<SqlMasterfModel> getTables() {
        String sql = "select * from sqlite_master where type='table'";

        List<Map<String, String>> maps = database.query(new SqlStatement(sql, new String[]{}));

        // Returns null rather than an empty list when the file has no tables.
        if (ListUtils.isEmpty(maps)) {
            return null;
        }
        return toModels(maps);
    }

    /**
     * 转为对象
     *
     * @param maps 原始sql信息
     */
    private List<SqlMasterfModel> toModels(List<Map<String, String>> maps) {
        List<SqlMasterfModel> models = new ArrayList<>();
        // One model per sqlite_master row, in the order the query returned them.
        for (Map<String, String> map : maps) {
            SqlMasterfModel model = new SqlMasterfModel();
            String tableName = map.get("tbl_name");
            String sql = map.get("sql");
            Logger.debug("-tableName--" + tableName);
            model.setName(tableName);

            model.setSql(sql);

            models.add(model);
        }
        return models;
    }


    /**
     * 按id顺序查询整张表
     *
     * @param tableName 表名
     */
    public String[][] queryTable(String tableName) {
        // 表名无法绑定为参数，按标识符加引号转义
        String sql = "select * from \"" + String.valueOf(tableName).replace("\"", "\"\"") + "\" order by id asc";

        // The table must have an id column for the order by. The whole table is read at once, with
        // no paging.
        return database.queryRaw(new SqlStatement(sql, null));
    }
}
