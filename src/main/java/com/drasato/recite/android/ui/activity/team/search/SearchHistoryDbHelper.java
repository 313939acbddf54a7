/*
 * Opens searchHistory.db at schema version 1 and creates the searchHistorys table the first time
 * the database is created.
 */
package com.drasato.recite.android.ui.activity.team.search;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

@NBSInstrumented
public class SearchHistoryDbHelper extends SQLiteOpenHelper {

    public SearchHistoryDbHelper(Context context) {
        super(context, "searchHistory.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The autoincrement _id records insertion order, which SearchHistoryDao sorts on to list
        // newest entries first. The name column has no uniqueness constraint, so duplicates are
        // kept out by the DAO.
        String sqlStr = "CREATE TABLE IF NOT EXISTS searchHistorys (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT);";
        NBSSQLiteInstrumentation.execSQL(db, sqlStr);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
