/*
 * Base data-access class that holds a shared handle to the user database and runs schema setup and
 * per-book cleanup on it. Each subclass instance gets the handle from the DbManager singleton when
 * its field initializer runs, which happens before any subclass constructor body, so subclass
 * constructors can issue SQL right away. The create methods rely on IF NOT EXISTS and a column
 * check so they can be called repeatedly. deleteBookData drops the tables created for a book id
 * and removes its deck row in one batch.
 */
package com.drasato.recite.dao2;

import android.database.sqlite.SQLiteDatabase;

import com.drasato.recite.database.DbSchema;
import app.core.base.data.db.impl.SqliteDbOperation;
import app.core.base.data.db.statement.SqlStatement;
import app.core.base.data.db.manager.DbManager;
import app.core.base.data.db.operation.DbOperation;

public class BaseDao {

    /**
     * Set for each instance by asking the DbManager singleton for the user database, built from
     * the study-table SQL at schema version 1.
     */
    protected DbOperation database = DbManager.getInstance().getOrCreateDb(DbSchema.getStudyTableSqls(),
            new String[]{}, DbSchema.getUserDbName(), 1);

    /**
     * 在传入的bookid上创建表，添加索引
     */
    public void createIndexes(int bookid) {
        String[] tableSqls = DbSchema.getDeckTableSqls(bookid);
        // One extra slot past the deck table statements holds the answerrecords index. With three
        // deck statements the batch has four entries, and the index is created last.
        SqlStatement[] rqs = new SqlStatement[tableSqls.length + 1];
        for (int i = 0; i < tableSqls.length; i++) {
            SqlStatement rq = new SqlStatement(tableSqls[i]);
            rqs[i] = rq;
        }
        String sql_answerRecordsIx = "CREATE INDEX IF NOT EXISTS ix_answerrecords_bookid_wordid ON answerrecords(bookid, wordid)";
        rqs[rqs.length - 1] = new SqlStatement(sql_answerRecordsIx, new Object[]{});
        database.executeBatch(rqs);
    }

    /**
     * 创建videosetrecords表
     */
    public void createVideoSetRecordTable() {
        String sql = "CREATE TABLE IF NOT EXISTS videosetrecords (id INTEGER PRIMARY KEY AUTOINCREMENT " +
                ", videosetid INTEGER NOT NULL DEFAULT '0'" +
                ",authorid INTEGER NOT NULL DEFAULT '0',currentposition INTEGER NOT NULL DEFAULT '0',updatetime INTEGER NOT NULL DEFAULT '0' )";
        database.exists(new SqlStatement(sql, new String[]{}));

        // Only videosetname is checked. If it is missing, all five columns are added; if it
        // exists, none of the alter statements run, so the five columns act as one upgrade step.
        boolean isExist = database.columnExists("videosetrecords", "videosetname");
        if (!isExist) {
            String[] sqls = new String[5];
            sqls[0] = "alter table videosetrecords add column videosetname VARCHAR NOT NULL DEFAULT ''";
            sqls[1] = "alter table videosetrecords add column disabledate INTEGER NOT NULL DEFAULT '0' ";
            sqls[2] = "alter table videosetrecords add column createdate  INTEGER NOT NULL DEFAULT '0' ";
            sqls[3] = "alter table videosetrecords add column isdisabled  INTEGER NOT NULL DEFAULT '0' ";
            sqls[4] = "alter table videosetrecords add column totalnumber  INTEGER NOT NULL DEFAULT '0' ";
            database.executeStatements(sqls);
        }


    }

    /**
     * 创建videorecords表
     */
    public void createVideoRecordTable() {
        String sql = "CREATE TABLE IF NOT EXISTS videorecords (id INTEGER PRIMARY KEY AUTOINCREMENT " +
                ",videoid INTEGER NOT NULL DEFAULT '0'" +
                ",currentprogress INTEGER NOT NULL DEFAULT '0'" +
                ",totalprogress INTEGER NOT NULL DEFAULT '0', updatetime INTEGER NOT NULL DEFAULT '0' )";
        database.exists(new SqlStatement(sql, new String[]{}));

        // Same pattern: the presence of authorid alone decides whether both authorid and
        // videosetid are added.
        boolean isExist = database.columnExists("videorecords", "authorid");
        if (!isExist) {
            String[] sqls = new String[2];
            sqls[0] = "alter table videorecords add column authorid INTEGER default 0";
            sqls[1] = "alter table videorecords add column videosetid INTEGER default 0";
            database.executeStatements(sqls);
        }

    }

    public boolean deleteBookData(int bookid) {
        String sql1 = "drop table if exists " + DbSchema.getDeckItemsTableName(bookid);
        String sql2 = "drop table if exists " + DbSchema.getTodayItemsTableName(bookid);
        String sql3 = "delete from decks where bookid =?";

        // Only the delete uses a bound parameter; the table names are concatenated because SQLite
        // cannot bind identifiers. The batch result is returned as is.
        SqlStatement[] requests = new SqlStatement[]{new SqlStatement(sql1, new String[]{}), new SqlStatement(sql2, new String[]{}), new SqlStatement(sql3, new String[]{String.valueOf(bookid)})};
        return database.executeBatch(requests);
    }

    public boolean tableExists(String tableName) {
        String sql = "select count(*) from sqlite_master where name = ?";
        int count = database.executeUpdate(new SqlStatement(sql, new String[]{tableName}));
        return count > 0;
    }

    public SQLiteDatabase getDatabase() {
        // The cast throws ClassCastException if the handle is some other DbOperation
        // implementation.
        return ((SqliteDbOperation) database).getDb();
    }
}
