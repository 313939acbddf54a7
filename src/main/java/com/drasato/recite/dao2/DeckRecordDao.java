/*
 * Reads and writes the deckrecords log, where each row records an action code for a book id with a
 * time in Unix seconds. insertRecord writes the current time, and getLatestTime and
 * getLatestRecord read the newest row for a book and action. getActiveDayCount counts the distinct
 * local calendar days on which an action occurred. Values arrive as string maps and are parsed,
 * with empty or missing results turned into 0 or an empty record.
 */
package com.drasato.recite.dao2;

import com.drasato.recite.dbsync.ListUtils;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.models.dto.DeckRecoredsDto;

import app.core.base.data.db.statement.SqlStatement;

import java.util.List;
import java.util.Map;

/**
 * 背单词过程记录Dao
 */

public class DeckRecordDao extends BaseDao {

    //转换deckrecords表的一行
    private DeckRecoredsDto parseDeckRecord(Map<String, String> map) {
        // Any parse failure is caught and printed. The returned record then keeps the fields set
        // before the failing column and defaults for the ones after it.
        DeckRecoredsDto deckRecords = new DeckRecoredsDto();
        try {
            String id = map.get("id");
            if (!StringUtils.isEmpty(id)) {
                deckRecords.setId(Integer.parseInt(id));
            }
            String bookid = map.get("bookid");
            if (!StringUtils.isEmpty(bookid)) {
                deckRecords.setBookid(Integer.parseInt(bookid));
            }
            String action = map.get("action");
            if (!StringUtils.isEmpty(action)) {
                deckRecords.setAction(Integer.parseInt(action));
            }
            String time = map.get("time");
            if (!StringUtils.isEmpty(time)) {
                // time is parsed as a double and truncated, so text such as 12.9 yields 12.
                Double time_long = Double.parseDouble(time);
                deckRecords.setTime(time_long.intValue());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deckRecords;
    }

    /**
     * 获取最后一次存入时间
     */
    public int getLatestTime(int bookId, int action) {
        int time = 0;
        // limit 0,1 means offset 0 and one row, so only the largest time is read; 0 is returned
        // when there is none.
        String sql = "select time from deckrecords where bookid=? and action=? order by time desc limit 0,1";
        List<Map<String, String>> maps = database.query(new SqlStatement(sql, new String[]{String.valueOf(bookId), String.valueOf(action)}));
        if (maps == null || maps.size() == 0) {
            return time;
        }
        Map<String, String> map = maps.get(0);
        if (map == null) {
            return time;
        }
        String time_str = map.get("time");
        if (!StringUtils.isEmpty(time_str)) {
            Double time_long = Double.parseDouble(time_str);
            time = time_long.intValue();
        }
        return time;
    }
    /**
     * 获取最后一条
     */
    public DeckRecoredsDto getLatestRecord(int action, int bookId) {
        // The parameter order here is action then bookId, the reverse of getLatestTime. With no
        // match an empty DTO is returned instead of null.
        String sqlRresh = "SELECT * FROM deckrecords WHERE action=? and bookid=? ORDER BY time DESC limit 0,1";
        List<Map<String, String>> maps = database.query(new SqlStatement(sqlRresh, new String[]{String.valueOf(action), String.valueOf(bookId)}));

        if (ListUtils.isEmpty(maps)) {
            return new DeckRecoredsDto();
        } else {
            return parseDeckRecord(maps.get(0));
        }
    }

    /**
     * 插入记录
     */
    public void insertRecord(int action, int bookid) throws Exception {
        String sql = "insert into deckrecords (bookid,action,time) values (?,?,?)";
        // Time is stored in whole seconds, which is what the unixepoch modifier in
        // getActiveDayCount expects.
        database.execute(new SqlStatement(sql, bookid, action, (System.currentTimeMillis() / 1000)));
    }

    /**
     * 查询用户的学习天数
     */
    public int getActiveDayCount(int action) {
        // The inner query yields one row per local date and the outer count counts those rows, so
        // three records spread over two local days give 2.
        String sql = "select count(*) as ct from (select date(d.time, 'unixepoch', 'localtime'),count(id) from deckrecords d where d.action = ? GROUP BY date(d.time, 'unixepoch', 'localtime'))";
        List<Map<String, String>> maps = database.query(new SqlStatement(sql, new String[]{String.valueOf(action)}));

        if (ListUtils.isEmpty(maps)) {
            return 0;
        } else {
            Map<String, String> map = maps.get(0);
            if (map == null) {
                return 0;
            }
            String count_str = map.get("ct");
            if (!StringUtils.isEmpty(count_str)) {
                return Integer.parseInt(count_str);
            }
            return 0;
        }
    }
}
