/*
 * Stores recent search strings in the searchHistorys table and keeps at most five rows. Most
 * public methods open a database into the shared database field and close it before returning.
 * hasRecord and getRecordCount instead use whatever that field holds, so they work only while
 * addRecord has it open. Reads return the newest entries first, ordered by _id.
 */
package com.drasato.recite.android.ui.activity.team.search;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class SearchHistoryDao {

    SearchHistoryDbHelper dbHelper;
    SQLiteDatabase database;

    public SearchHistoryDao(Context context) {
        dbHelper = new SearchHistoryDbHelper(context);
    }

    /**
     * Adding an existing name first deletes it, so searching it again moves it to the newest
     * position. Example: with a, b and c stored, adding b makes getRecords return b, c, a.
     */
    public void addRecord(String record){
        database = dbHelper.getReadableDatabase();
        if(hasRecord(record)){
            NBSSQLiteInstrumentation.delete(database, "searchHistorys","name = ?" , new String[]{record});
        }
        // At five rows, the name on the first row of an unordered query is evicted before the
        // insert, so the table holds five again. The delete matches by name, so every row with
        // that name is removed.
        if(getRecordCount() >= 5){ // 仅保留5条数据
            Cursor cursor = NBSSQLiteInstrumentation.query(database, "searchHistorys", null, null, null, null, null, null);
            if(cursor.moveToFirst()){
                String name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                NBSSQLiteInstrumentation.delete(database, "searchHistorys","name = ?" , new String[]{name}) ;
                cursor.close();
            }
        }
        ContentValues values = new ContentValues();
        values.put("name",record);
        NBSSQLiteInstrumentation.insert(database, "searchHistorys", null,values);
        database.close();
    }

    public  boolean hasRecord(String record){
        Cursor cursor = NBSSQLiteInstrumentation.query(database, "searchHistorys", null, null, null, null, null, null);
        boolean isHasRecord = false;
        // Scans every row and compares in Java, returning true if any row matches exactly, case
        // included.
        while(cursor.moveToNext()){
            String name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
            if(record.equals(name)){
                isHasRecord = true;
            }
        }
        cursor.close();
        return isHasRecord;
    }

    public List<String> getRecords(){
        List<String> recordsList = new ArrayList<String>();
        database = dbHelper.getReadableDatabase();

        // Sorting by _id descending puts the latest insert first, because the autoincrement id
        // grows with each insert.
        Cursor cursor = NBSSQLiteInstrumentation.query(database, "searchHistorys", null,null, null, null ,null,"_id desc");

        while(cursor.moveToNext()){
            String name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
            recordsList.add(name);
        }
        cursor.close();
        database.close();
        return recordsList;
    }

    public long getRecordCount(){
        Cursor cursor = NBSSQLiteInstrumentation.rawQuery(database, "select count(*) from searchHistorys", null);
        cursor.moveToFirst();
        long count = cursor.getLong(0);
        cursor.close();
        return count;
    }

    public void deleteRecord(String record){
        database = dbHelper.getReadableDatabase();
        NBSSQLiteInstrumentation.delete(database, "searchHistorys", "name = ?" , new String[]{record});
        database.close();
    }

    public void clearRecords(){
        database = dbHelper.getWritableDatabase();
        NBSSQLiteInstrumentation.execSQL(database, "delete from searchHistorys");
        database.close();
    }
}
