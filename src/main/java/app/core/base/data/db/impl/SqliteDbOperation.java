/*
 * Opens the SQLite file lazily and reopens it after close, so every query, write and transaction
 * call below gets the shared handle through getDb. Reads turn statement arguments into strings for
 * rawQuery and return rows as column-name maps or as a string grid. Writes pass bind arguments,
 * with booleans turned into 0/1. Most methods catch failures, log them and return a fallback value
 * (-1, 0, false, an empty list or null); executeOrThrow and executeThrowing let the error reach
 * the caller. Many interface methods are plain aliases of query, queryInt, execute or
 * columnExists.
 */
package app.core.base.data.db.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.core.base.data.db.operation.DbOperation;
import app.core.base.data.db.statement.SqlStatement;
import com.drasato.recite.util.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * DbOperation over one SQLite file. The file is dbPath/db_name (or the app's database folder when
 * no path is set); a new file runs createSql, an older version runs upDbSql.
 */
public class SqliteDbOperation implements DbOperation {
    private final Context context;
    private final String[] createSql;
    private final String[] upDbSql;
    private final String dbName;
    private final int dbVersion;
    private final String dbPath;
    /**
     * Open handle: null until the first getDb and again after close, and only set or cleared
     * inside the synchronized getDb and close.
     */
    private SQLiteDatabase db;

    public SqliteDbOperation(Context context, String[] createSql, String[] upDbSql, String db_name,
                             int db_version, String dbPath) {
        this.context = context;
        this.createSql = createSql;
        this.upDbSql = upDbSql;
        this.dbName = db_name;
        this.dbVersion = db_version;
        this.dbPath = dbPath;
    }

    /**
     * Synchronized, so two threads can't both find db null and open or migrate the file at the
     * same time.
     */
    public synchronized SQLiteDatabase getDb() {
        if (db == null || !db.isOpen()) {
            File file;
            if (dbPath != null) {
                file = new File(dbPath, dbName);
            } else {
                file = context.getDatabasePath(dbName);
            }
            // The folder must exist before openOrCreateDatabase can create the file; mkdirs'
            // result is not checked, so a folder that already exists is fine.
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            db = SQLiteDatabase.openOrCreateDatabase(file, null);
            // This reads SQLite's user_version, which is 0 in a file that was just created.
            int version = db.getVersion();
            if (version != dbVersion) {
                // A stored 0 runs the create script; any other stored version that differs, lower
                // or higher, runs the upgrade script. For example, stored 3 with dbVersion 4 runs
                // upDbSql, and stored 0 runs createSql.
                String[] sqls = version == 0 ? createSql : upDbSql;
                // The scripts and setVersion share one transaction, so if a statement throws,
                // endTransaction rolls all of it back, the stored version stays as it was, and the
                // exception leaves getDb.
                db.beginTransaction();
                try {
                    if (sqls != null) {
                        for (String sql : sqls) {
                            db.execSQL(sql);
                        }
                    }
                    // Set even when the chosen script array is null, so the same mismatch is not
                    // seen again on the next open.
                    db.setVersion(dbVersion);
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            }
        }
        return db;
    }

    public SQLiteDatabase getDatabase() {
        return getDb();
    }

    /**
     * Arguments for rawQuery, which takes only strings: each non-null value goes through
     * String.valueOf, nulls stay null, and a null array becomes an empty one. For example, {5,
     * true} becomes {"5", "true"}, so in queries a boolean is the text "true", not 1 as in
     * toBindArgs.
     */
    private static String[] toStringArgs(Object[] args) {
        if (args == null) {
            return new String[0];
        }
        String[] out = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            out[i] = args[i] == null ? null : String.valueOf(args[i]);
        }
        return out;
    }

    /**
     * Arguments for execSQL: a Boolean becomes 1 or 0, a Character becomes a one-letter String,
     * and everything else passes unchanged. For example, {true, 'a', 7L} becomes {1, "a", 7L}.
     */
    private static Object[] toBindArgs(Object[] args) {
        if (args == null) {
            return new Object[0];
        }
        Object[] out = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            Object a = args[i];
            out[i] = (a instanceof Boolean) ? (((Boolean) a) ? 1 : 0)
                    : (a instanceof Character ? String.valueOf(a) : a);
        }
        return out;
    }

    @Override
    public long insert(String tableName, ContentValues values) {
        try {
            // Android's insert already gives -1 on failure; the catch maps thrown errors to that
            // same -1, so callers check one value.
            return getDb().insert(tableName, null, values);
        } catch (Exception e) {
            Logger.error("insert " + tableName + ": " + e);
            return -1;
        }
    }

    @Override
    public long update(String tableName, ContentValues values, String whereClause, String[] selectionArgs) {
        try {
            // Returns the number of rows changed; -1 comes only from the catch, so a failure can
            // be told apart from a match of zero rows.
            return getDb().update(tableName, values, whereClause, selectionArgs);
        } catch (Exception e) {
            Logger.error("update " + tableName + ": " + e);
            return -1;
        }
    }

    @Override
    public long delete(String tableName, String whereClause, String[] selectionArgs) {
        try {
            return getDb().delete(tableName, whereClause, selectionArgs);
        } catch (Exception e) {
            Logger.error("delete " + tableName + ": " + e);
            return -1;
        }
    }

    /**
     * A column's text. Android's CursorWindow turns a REAL into text with "%g" (6 digits: 1797357178
     * becomes "1.79736e+09", hours off), and the time columns (startdate, answedate, duedate ... in
     * seconds) are REAL; so a REAL is written out in full, a whole one without ".0".
     */
    private static String text(Cursor cursor, int i) {
        if (cursor.getType(i) != Cursor.FIELD_TYPE_FLOAT) {
            return cursor.getString(i);
        }
        double value = cursor.getDouble(i);
        // A whole value is printed through long, so 1797357178.0 gives "1797357178"; 12.5 stays
        // "12.5".
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
    }

    @Override
    public List<Map<String, String>> query(SqlStatement statement) {
        // Stays empty both on error and when no rows match, so the caller can't tell the two
        // apart.
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        Cursor cursor = null;
        try {
            cursor = getDb().rawQuery(statement.getSql(), toStringArgs(statement.getSelectionArgs()));
            while (cursor.moveToNext()) {
                Map<String, String> map = new HashMap<String, String>();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    // Keys are column names, so in a join with two columns of the same name the
                    // later one overwrites the earlier.
                    map.put(cursor.getColumnName(i), text(cursor, i));
                }
                list.add(map);
            }
        } catch (Exception e) {
            Logger.error("query " + statement.getSql() + ": " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    @Override
    public List<Map<String, String>> queryForList(SqlStatement statement) {
        return query(statement);
    }

    @Override
    public List<Map<String, String>> queryMaps(SqlStatement statement) {
        return query(statement);
    }

    @Override
    public String[][] queryRaw(SqlStatement statement) {
        Cursor cursor = null;
        try {
            cursor = getDb().rawQuery(statement.getSql(), toStringArgs(statement.getSelectionArgs()));
            int cols = cursor.getColumnCount();
            // One extra slot because row 0 holds the column names and the data starts at row 1: 2
            // rows of 3 columns give a 3-row array. Unlike query, this returns null on error.
            String[][] rows = new String[cursor.getCount() + 1][];
            rows[0] = cursor.getColumnNames();
            int r = 1;
            while (cursor.moveToNext()) {
                String[] row = new String[cols];
                for (int i = 0; i < cols; i++) {
                    row[i] = text(cursor, i);
                }
                rows[r++] = row;
            }
            return rows;
        } catch (Exception e) {
            Logger.error("queryRaw " + statement.getSql() + ": " + e);
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public int queryInt(SqlStatement statement) {
        Cursor cursor = null;
        try {
            cursor = getDb().rawQuery(statement.getSql(), toStringArgs(statement.getSelectionArgs()));
            // Only the first column of the first row is read; no rows or an error give 0, so a
            // failed count reads as zero.
            if (cursor.moveToFirst()) {
                return cursor.getInt(0);
            }
        } catch (Exception e) {
            Logger.error("queryInt " + statement.getSql() + ": " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return 0;
    }

    @Override
    public int queryForInt(SqlStatement statement) {
        return queryInt(statement);
    }

    @Override
    public int queryCount(SqlStatement statement) {
        return queryInt(statement);
    }

    /** Callers pass count queries here: the first column of the first row. */
    @Override
    public int executeUpdate(SqlStatement statement) {
        return queryInt(statement);
    }

    @Override
    public void beginTransaction() {
        // Android ties a transaction to the calling thread, so begin, setTransactionSuccessful and
        // end must come from the same thread in that order. A failed executeBatch inside such a
        // transaction leaves its inner transaction unmarked, which makes the outer one roll back
        // too.
        getDb().beginTransaction();
    }

    @Override
    public void setTransactionSuccessful() {
        getDb().setTransactionSuccessful();
    }

    @Override
    public void endTransaction() {
        getDb().endTransaction();
    }

    /** Runs the statement and tells whether it ran without an error. */
    @Override
    public boolean execute(SqlStatement statement) {
        try {
            executeOrThrow(statement);
            return true;
        } catch (Exception e) {
            Logger.error("execute " + statement.getSql() + ": " + e);
            return false;
        }
    }

    @Override
    public boolean update(SqlStatement statement) {
        return execute(statement);
    }

    @Override
    public void executeOrThrow(SqlStatement statement) throws Exception {
        getDb().execSQL(statement.getSql(), toBindArgs(statement.getSelectionArgs()));
    }

    @Override
    public void executeThrowing(SqlStatement statement) throws Exception {
        executeOrThrow(statement);
    }

    /** Runs the statement and tells whether it ran without an error. */
    @Override
    public boolean exists(SqlStatement statement) {
        return execute(statement);
    }

    @Override
    public boolean columnExists(String tableName, String columnName) {
        Cursor cursor = null;
        try {
            cursor = getDb().rawQuery("PRAGMA table_info(\"" + tableName.replace("\"", "\"\"") + "\")", null);
            while (cursor.moveToNext()) {
                // Compared without case, since SQLite treats column names without case.
                if (columnName.equalsIgnoreCase(cursor.getString(cursor.getColumnIndex("name")))) {
                    return true;
                }
            }
        } catch (Exception e) {
            Logger.error("columnExists " + tableName + ": " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    @Override
    public boolean hasColumn(String tableName, String columnName) {
        return columnExists(tableName, columnName);
    }

    @Override
    public boolean executeBatch(SqlStatement[] statements) {
        // Called outside the try, so a failure to open the database propagates instead of
        // returning false.
        SQLiteDatabase d = getDb();
        d.beginTransaction();
        try {
            // Null entries are skipped. The first failing statement ends the loop before
            // setTransactionSuccessful, so endTransaction rolls back the statements that had
            // already run.
            for (SqlStatement st : statements) {
                if (st != null) {
                    d.execSQL(st.getSql(), toBindArgs(st.getSelectionArgs()));
                }
            }
            d.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            Logger.error("executeBatch: " + e);
            return false;
        } finally {
            d.endTransaction();
        }
    }

    @Override
    public boolean executeStatements(String[] sqls) {
        // Each string is wrapped with no arguments; a null array throws here before any statement
        // runs.
        SqlStatement[] statements = new SqlStatement[sqls.length];
        for (int i = 0; i < sqls.length; i++) {
            statements[i] = new SqlStatement(sqls[i]);
        }
        return executeBatch(statements);
    }

    @Override
    public synchronized void close() {
        if (db != null && db.isOpen()) {
            db.close();
        }
        // Cleared even when already closed, so the next getDb opens the file again and checks its
        // version again.
        db = null;
    }
}
