/*
 * Routes schema and table queries either to DbSchemaReader, for databases given by name, or to
 * BookSchemaReader, for a book's database given by its id. A new reader is built on every call and
 * nothing is cached, so each result reflects the database at that moment.
 */
package com.drasato.recite.service;

import com.drasato.recite.schema.BookSchemaReader;
import com.drasato.recite.schema.DbSchemaReader;
import com.drasato.recite.models.model.SqlMasterfModel;

import java.util.List;
import java.util.Map;

public class DatabaseManager {

    /**
     * The JVM initializes this holder class once, on the first getInstance call, and that is when
     * the single instance is created.
     */
    static class SingletonHolder {
        // 在自己的静态内部类中创建单例对象
        static DatabaseManager instance = new DatabaseManager();
    }

    public static DatabaseManager getInstance() {
        // 首次调用时，才会创建实例对象
        return SingletonHolder.instance;
    }


    // region ********************系统数据库

    /**
     * 查询指定数据库的所有表
     */
    public List<SqlMasterfModel> getMasterTables(String dbName) {
        // The database is chosen by name; the list is exactly what getTables returns.
        DbSchemaReader dao = new DbSchemaReader(dbName);
        return dao.getTables();
    }

    /**
     * 查询指定数据库中某表的数据
     */
    public String[][] queryTable(String tableName,String dbName) {
        // The result comes from DbSchemaReader.queryTable on the named database, returned as a 2D
        // string array.
        DbSchemaReader dao = new DbSchemaReader(dbName);
        return dao.queryTable(tableName);
    }
    // endregion

    // region **********书本级的数据库


    /**
     * 查询书本数据库中某表的数据
     */
    public List<Map<String,String>> queryRows(String tableName, int id, int bookId) {
        // The book id selects the database, and tableName and id are passed through to queryPage
        // unchanged.
        BookSchemaReader dao = new BookSchemaReader(bookId);
        return dao.queryPage(tableName, id);
    }

    /**
     * 查询书本数据库的master表信息
     */
    public SqlMasterfModel getMasterInfo(int bookId) {
        // Returns only the first table entry that the book reader reports.
        BookSchemaReader dao = new BookSchemaReader(bookId);
        return dao.getFirstTable();
    }




}
