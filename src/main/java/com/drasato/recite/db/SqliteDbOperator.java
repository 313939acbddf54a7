/*
 * Runs SqlRequests against one SQLite database opened through DbHelper. Every operation first
 * calls openDatabase, which reuses the open database or builds a new helper and writable database,
 * so calls after close reopen it. Queries turn cursor rows into column-to-string maps; counts read
 * the first column of the first row. query and queryCount log any exception and return null or 0,
 * while execSql returns false for an SQLException.
 */
package com.drasato.recite.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.drasato.recite.util.AppLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 数据库操作类
 */
@NBSInstrumented
public class SqliteDbOperator implements DbOperator {
    private Context context;
    private DbHelper dbHelper;
    private String dbName;
    private SQLiteDatabase database;
    private int dbVersion;
    private String[] createSql;
    private String[] upgradeSql;

    public SqliteDbOperator(Context context, String[] createSql, String[] upDbSql, String db_name, int db_version) {
        this.context = context;
        this.dbName = db_name;
        this.dbVersion = db_version;
        this.createSql = createSql;
        this.upgradeSql = upDbSql;
        openDatabase();
    }

    /**
     * 打开数据库连接
     */
    private SQLiteDatabase openDatabase() {
        AppLogger.logDebug("游戏数据库开启 mContext: "+context);
        // Both a missing and a closed database lead to a new helper, which is how an operator
        // keeps working after close or closeAll.
        if(database == null || !database.isOpen()){
            dbHelper = new DbHelper(context,createSql,upgradeSql,dbName,dbVersion);
            database = dbHelper.getWritableDatabase();
        }
        return database;
    }

    /**
     * 执行查询，出现异常时返回null
     */
    @Override
    public List<Map<String, String>> query(SqlRequest request)  {
        Cursor cursor = null;
        List<Map<String, String>> list = null;
        try {
            SQLiteDatabase db = this.openDatabase();
            String sql = request.getSql();
            // The cast needs the request's args to be a String[]; an Object[] throws here, lands
            // in the catch and makes query return null.
            String[] args = (String[]) request.getArgs();

            if(!(db instanceof SQLiteDatabase)) {
                cursor = db.rawQuery(sql , args);
            } else {
                cursor = NBSSQLiteInstrumentation.rawQuery(db, sql, args);
            }

            // An empty result gives an empty list; null comes back only when an exception
            // occurred.
            list = cursorToList(cursor);

        } catch (Exception e) {
            AppLogger.logInfo("执行querySql(SqlRequest request)方法时，出现异常: " + e.getMessage());
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return list;
    }

    @Override
    public int queryCount(SqlRequest request) {
        Cursor cursor = null;
        int count = 0;
        try {
            SQLiteDatabase db = this.openDatabase();
            String sql = request.getSql();
            String[] args = (String[]) request.getArgs();

            if(!(db instanceof SQLiteDatabase)) {
                cursor = db.rawQuery(sql , args);
            } else {
                cursor = NBSSQLiteInstrumentation.rawQuery(db, sql, args);
            }

            // With no row, reading column 0 throws and the catch returns 0.
            cursor.moveToNext();
            count = cursor.getInt(0);

        } catch (Exception e) {
            AppLogger.logInfo("执行queryCount(SqlRequest request)方法时，出现异常: " + e);
            count = 0;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return count;
    }

    @Override
    public boolean execSql(SqlRequest request) {
        try {
            SQLiteDatabase db = this.openDatabase();
            String sql = request.getSql();
            Object[] args = request.getArgs();

            if(!(db instanceof SQLiteDatabase)) {
                db.execSQL(sql , args);
            } else {
                NBSSQLiteInstrumentation.execSQL(db, sql, args);
            }

        } catch (SQLException e) {
            // Only SQLException is turned into false; other runtime exceptions reach the caller.
            AppLogger.logInfo("执行execSql(SqlRequest request)方法时，出现异常：" + e.getMessage());
            return false;
        }
        return true;
    }

    @Override
    public void close() {
        AppLogger.logDebug("游戏数据库关闭");
        // Closes the database and then its helper; a later call reopens both through openDatabase.
        if(database!=null&&database.isOpen()){
            database.close();
        }
        if(dbHelper!=null){
            dbHelper.close();
        }
    }

    private List<Map<String, String>> cursorToList(Cursor cursor) {
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Map<String, String> map = new HashMap<String, String>();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
				try {
					// These named date and time columns are read as doubles and stored in string
					// form, e.g. a stored 5 becomes "5.0"; other columns use getString.
					if(cursor.getColumnName(i).equals("answerdate")||cursor.getColumnName(i).equals("duedate")||cursor.getColumnName(i).equals("testagaindate")||cursor.getColumnName(i).equals("startdate")||cursor.getColumnName(i).equals("finishdate")||cursor.getColumnName(i).equals("costtime")||cursor.getColumnName(i).equals("dateRelated")||cursor.getColumnName(i).equals("studydate")||cursor.getColumnName(i).equals("createTime")){
						map.put(cursor.getColumnName(i), String.valueOf(cursor.getDouble(i)));
					}else{
						map.put(cursor.getColumnName(i), cursor.getString(i));
					}

					}catch (Exception e){
					// A column that fails to read is left out of the row's map, so callers get
					// null for that key.
					continue;
				}
                }
                list.add(map);
                cursor.moveToNext();
            }
        }
        return list;
    }
}
