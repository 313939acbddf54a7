/*
 * Stores listening progress and listening settings. listenrecord holds rows of book id, action,
 * ordinal and a time in whole seconds. The readers take the newest row by time, and updateRecord
 * only changes rows that already exist, so hasRecord decides between it and insertRecord.
 * listen_settings is treated as a single row: initialize creates both tables, adds the sentence
 * column if it is missing, and seeds defaults from a fresh ListenSettingModel when the table is
 * empty. Each settings update has no WHERE clause, so it rewrites every row.
 */
package com.drasato.recite.dao2;

import com.drasato.recite.dbsync.DateUtils;
import com.drasato.recite.dbsync.ListUtils;
import com.drasato.recite.database.DbSchema;
import com.drasato.recite.models.model.ListenModel;
import com.drasato.recite.models.model.ListenSettingModel;
import app.core.base.data.db.statement.SqlStatement;
import com.drasato.recite.util.Logger;

import java.util.List;
import java.util.Map;

public class ListenDao extends BaseDao {


    /**
     * Run this before the settings readers and updaters: updates on an empty listen_settings
     * change nothing, and getSettings would fall back to model defaults.
     */
    public void initialize() {
        database.execute(new SqlStatement(DbSchema.getListenRecordSql(), new Object[0]));
        database.execute(new SqlStatement(DbSchema.getListenSettingsSql(), new Object[0]));
        migrateListenSettings();

        if (!hasSettings()) {
            insertDefaultSettings();
        }
    }

    private void migrateListenSettings() {
        try {
            SchemaDao dao = new SchemaDao();
            String tabName = "listen_settings";
            boolean contain = dao.hasColumn(tabName, "sentence");
            if (!contain) {
                dao.execSql("alter table " + tabName + " add column sentence int default 0");
            }
        } catch (Exception e) {
            // Failures are logged and swallowed, so initialize still goes on to seed default
            // settings.
            Logger.error(e);
        }
    }


    /**
     * 获取该书本按时间排序的第一条记录
     */
    public ListenModel getLastRecordByBook(int bookId) {

        String sql = "select ordinal,action from listenrecord  where bookid=? order by time desc Limit 0,1";
        List<Map<String, String>> mapList = database.queryForList(new SqlStatement(sql, new String[]{String.valueOf(bookId)}));

        // If the book has no rows, or its newest row fails to parse, the result keeps action 0 and
        // ordinal 1. If only action fails to parse, the parsed ordinal stays.
        ListenModel model = new ListenModel();
        model.setAction(0);
        model.setOrdinal(1);

        if (mapList == null || mapList.size() == 0) {
            model.setAction(0);
            model.setOrdinal(1);

        } else {
            try {
                Map<String, String> map = mapList.get(0);
                model.setOrdinal(Integer.parseInt(map.get("ordinal")));
                model.setAction(Integer.parseInt(map.get("action")));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return model;
    }

    /**
     * 获取按时间排序的第一条记录
     *
     * @param event  记录类型
     * @param bookId 书本
     */
    public ListenModel getLastRecordByTypeAndBook(int event, int bookId) {
        String sql = "select ordinal,action from listenrecord where bookid=? and action=? order by time desc Limit 0,1";
        // Parameters bind in placeholder order, bookid before action, which is the reverse of the
        // method's argument order. The defaults match getLastRecordByBook.
        List<Map<String, String>> mapList = database.queryForList(new SqlStatement(sql, new String[]{String.valueOf(bookId), String.valueOf(event)}));
        ListenModel model = new ListenModel();
        model.setAction(0);
        model.setOrdinal(1);
        if (mapList == null || mapList.size() == 0) {
            model.setAction(0);
            model.setOrdinal(1);
        } else {
            try {
                Map<String, String> map = mapList.get(0);
                model.setOrdinal(Integer.parseInt(map.get("ordinal")));
                model.setAction(Integer.parseInt(map.get("action")));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return model;
    }

    public boolean hasRecord(int event, int bookId) {
        String sql = "select count(*) from listenrecord where bookid=? and action=?";
        int count = database.queryForInt(new SqlStatement(sql, new String[]{bookId + "", event + ""}));
        return (count > 0);
    }


    public void updateRecord(int event, int ordinal, int bookId) {
        // Rewrites every row for this action and book with the new ordinal and the current time in
        // seconds. If no such row exists, nothing is written.
        String sql = "update listenrecord set ordinal=?,time=? where action=? and bookid=?";
        database.execute(new SqlStatement(sql, new Object[]{ordinal, DateUtils.currentSecondsInt(), event, bookId}));
    }

    public void insertRecord(int event, int ordinal, int bookId) {

        String sql = "insert into listenrecord (bookid,action,ordinal,time) values(?,?,?,?)";
        database.execute(new SqlStatement(sql, new Object[]{bookId, event, ordinal, DateUtils.currentSecondsInt()}));
    }


    public boolean hasSettings() {
        String sql = "select * from listen_settings";
        // Any row counts, so initialize seeds defaults only once.
        List<Map<String, String>> mapList = database.queryForList(new SqlStatement(sql, null));
        return !ListUtils.isEmpty(mapList);
    }

    public void insertDefaultSettings() {

        ListenSettingModel model = new ListenSettingModel();

        String insert_sql = "insert into listen_settings(type, speed, mode, volume, speaker, sentence) values(?, ?, ?, ?, ?, ?)";
        // The values come from ListenSettingModel's initial field values, so the stored defaults
        // are defined by that class.
        database.execute(new SqlStatement(insert_sql, new Object[]{model.getType(), model.getSpeed(), model.getMode(), model.getVolume(), model.getSpeaker(), model.getSentence()}));
    }

    public void updateType(int type) {
        // Has no WHERE clause, so every settings row gets the value, which keeps the table acting
        // as one logical row.
        String sql = "update listen_settings set type=?";
        database.execute(new SqlStatement(sql, new Object[]{type}));
    }

    public void updateSpeed(int speed) {
        String sql = "update listen_settings set speed=?";
        database.execute(new SqlStatement(sql, new Object[]{speed}));
    }

    public void updateMode(int mode) {
        String sql = "update listen_settings set mode=?";
        database.execute(new SqlStatement(sql, new Object[]{mode}));
    }

    public void updateSentence(int sentence) {
        String sql = "update listen_settings set sentence=?";
        database.execute(new SqlStatement(sql, new Object[]{sentence}));
    }

    public ListenSettingModel getSettings() {
        String sql = "select * from listen_settings";
        List<Map<String, String>> mapList = database.queryForList(new SqlStatement(sql, null));
        ListenSettingModel model = new ListenSettingModel();
        if (!ListUtils.isEmpty(mapList)) {
            try {
                Map<String, String> setting = mapList.get(0);
                // Only the first row is read. If a column is missing or not a number, the fields
                // set before it keep the stored values and the rest keep the model defaults.
                model.setType(Integer.valueOf(setting.get("type")));
                model.setSpeed(Integer.valueOf(setting.get("speed")));
                model.setMode(Integer.valueOf(setting.get("mode")));
                model.setVolume(Integer.valueOf(setting.get("volume")));
                model.setSpeaker(Integer.valueOf(setting.get("speaker")));
                model.setSentence(Integer.valueOf(setting.get("sentence")));
            } catch (Exception e) {
                Logger.error(e);
            }
        }
        return model;
    }

    public void deleteRecordsByBook(int id) throws Exception {
        String delete_sql = "delete from listenrecord where bookid=?";
        // executeOrThrow lets a failure reach the caller through the declared Exception instead of
        // being handled here.
        database.executeOrThrow(new SqlStatement(delete_sql, new Object[]{Integer.valueOf(id)}));
    }
}
