/*
 * Keeps one reminder setting in the remind_message table: a time string and an open flag.
 * getRemind reads the first row into a ReciteAlertPack, or returns null when the table is empty.
 * closeRemind and saveRemind use that null to choose between doing nothing, inserting or updating.
 * Updates carry no where clause and so change every row, which keeps the table at one row as long
 * as writes go through saveRemind.
 */
package com.drasato.recite.dao2;

import android.content.ContentValues;
import android.text.TextUtils;
import android.util.Log;

import com.drasato.recite.models.model.ReciteAlertPack;

import app.core.base.data.db.statement.SqlStatement;

import java.util.List;
import java.util.Map;

public class RemindDao extends BaseDao {

    /**
     * 提醒表
     */
    private static final String TABLE_NAME = "remind_message";

    public RemindDao() {
        super();
        createTable();
    }


    public void createTable() {
        String sqlSpecil = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "(remind_time VARCHAR NOT NULL,isopen INTEGER NOT NULL DEFAULT '0' );";
        database.execute(new SqlStatement(sqlSpecil, new Object[0]));
    }

    public void closeRemind() {
        if (getRemind()!=null){
            ContentValues cv = new ContentValues();
            cv.put("isopen", 0);
            database.update(TABLE_NAME, cv, null, null);
        }
    }

    /**
     * Both branches set isopen to 1, so saving a time also switches the reminder on. index holds
     * the insert result in the first branch and the update result in the second.
     */
    public long saveRemind(String remindTime) {
        long index;
        if(getRemind()==null){
            ContentValues cv = new ContentValues();
            cv.put("remind_time", remindTime);
            cv.put("isopen", 1);
            index= database.insert(TABLE_NAME, cv);
        }else {
            ContentValues cv = new ContentValues();
            cv.put("remind_time", remindTime);
            cv.put("isopen", 1);
            index= database.update(TABLE_NAME, cv, null, null);
        }
        return index;
    }

    public ReciteAlertPack getRemind() {
        String sql = "select * from " + TABLE_NAME;
        List<Map<String, String>> systemAlertList = database.query(new SqlStatement(sql, null));
        return toAlertPack(systemAlertList);
    }
    private ReciteAlertPack toAlertPack(List<Map<String, String>> systemAlertList) {
        if (systemAlertList == null || systemAlertList.size() == 0) {
            Log.e("ocean"," ++++++++++++++ systemAlertList == null --- ");
            return null;
        }
        Map<String, String> map = systemAlertList.get(0);
        String remind_time = map.get("remind_time");
        String isopen = map.get("isopen");
        Log.e("ocean"," ++++++++++++++ remindTime = " + remind_time);
        ReciteAlertPack mReciteAlertPack = new ReciteAlertPack();
        if (!TextUtils.isEmpty(remind_time)){
            // The stored time must contain a colon: "21:30" splits into hours "21" and minutes
            // "30", and only the first two parts are used.
            String[] times = remind_time.split(":");
            mReciteAlertPack.getData().setHours(times[0]);
            mReciteAlertPack.getData().setMinutes(times[1]);
        }
        if (!TextUtils.isEmpty(isopen)){
            // isopen comes back as text, for example "1" after saveRemind or "0" after
            // closeRemind.
            mReciteAlertPack.getData().setOpenStatus(isopen);
        }
        return mReciteAlertPack;
    }
}
