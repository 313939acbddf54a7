/*
 * Opens the SQLite file named after a book id and reads its structure and rows. The constructor
 * binds the database, getFirstTable reads the first table entry in sqlite_master, and queryPage
 * reads any table's rows in id order, 100 at a time. A caller pages through a table by passing the
 * last id it received.
 */
package com.drasato.recite.schema;

import app.core.base.data.db.statement.SqlStatement;
import app.core.base.data.db.manager.DbManager;
import app.core.base.data.db.operation.DbOperation;
import com.drasato.recite.util.Logger;

import com.drasato.recite.dbsync.ListUtils;
import com.drasato.recite.models.model.SqlMasterfModel;

import java.util.List;
import java.util.Map;

/**
 * 查询书籍结构
 */
public class BookSchemaReader {
    //db操作
    protected DbOperation database;

    /**
     * 初始化 dbName为书籍id+.db
     *
     * @param bookid 书籍id
     */
    public BookSchemaReader(int bookid) {
        // The file name is the book id followed by .db, so book 42 opens 42.db.
        database = DbManager.getInstance().getOrCreateDb(new String[]{},
                new String[]{}, String.valueOf(bookid) + ".db", 1);
    }

    /**
     * 提取第一个表
     */
    public SqlMasterfModel getFirstTable() {
        String sql = "select * from sqlite_master where type='table'";

        List<Map<String, String>> maps = database.query(new SqlStatement(sql, new String[]{}));

        Logger.info("maps.size====" );
        // Returns null when the file has no tables. Otherwise the first row is taken in
        // sqlite_master's own order.
        if (ListUtils.isEmpty(maps)) {
            return null;
        }
        return toModel(maps.get(0));
    }

    private SqlMasterfModel toModel(Map<String, String> map) {
        SqlMasterfModel model = new SqlMasterfModel();
        Logger.info("-tableName--" + map.get("tbl_name"));
        Logger.info("-tableName--" + map.get("sql"));
        model.setName(map.get("tbl_name"));

        model.setSql(map.get("sql"));

        return model;
    }

    /**
     * 分页查询
     *
     * @param tableName 表名
     * @param id        从哪开始查起
     */
    public List<Map<String, String>> queryPage(String tableName, int id) {
        // 表名无法绑定为参数，按标识符加引号转义
        String sql = "select * from \"" + String.valueOf(tableName).replace("\"", "\"\"") + "\" where id>? order by id limit ?" ;

        // Rows with id greater than the given id, up to 100, are returned. Passing 0 starts from
        // the beginning when ids are positive, and passing the last id returned fetches the next
        // page.
        return database.query(new SqlStatement(sql, new String[]{
                String.valueOf(id), String.valueOf(100)}));
    }
}
