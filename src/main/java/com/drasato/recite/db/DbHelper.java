package com.drasato.recite.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.drasato.recite.dbsync.FileUtils2;
import com.drasato.recite.model.ResourceType;

/**
 * Opens the game database in the app's database folder (where GameDataULService zips it and
 * GameLoadTask restores it): runs createSql on a new file and upgradeSql when the version rises.
 */
public class DbHelper extends SQLiteOpenHelper {
    private final String[] createSql;
    private final String[] upgradeSql;

    public DbHelper(Context context, String[] createSql, String[] upgradeSql, String dbName, int dbVersion) {
        super(context, FileUtils2.getTypedFilePath(dbName, ResourceType.DATABASE), null, dbVersion);
        this.createSql = createSql;
        this.upgradeSql = upgradeSql;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        if (createSql != null) {
            for (String sql : createSql) {
                db.execSQL(sql);
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (upgradeSql != null) {
            for (String sql : upgradeSql) {
                db.execSQL(sql);
            }
        }
    }
}
