/*
 * Keeps one answer record per word per local calendar day in a table named for the deck, and reads
 * back the records of a chosen day. recordAnswer looks up the word's record for the day of
 * playTime, then either inserts a row or updates that row through the private helpers.
 * queryWordsByDay turns each row of one day into a GameWordBean. Days are compared by turning the
 * stored playTime seconds into a local date with SQLite's unixepoch and localtime modifiers.
 */
package com.drasato.recite.db;

import com.drasato.recite.game.entity.GameWordBean;
import com.drasato.recite.util.AppLogger;
import com.drasato.recite.dbsync.ListUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AnswerRecordDao extends BaseDao {

    /**
     * A final field with a constant initializer, so tableName() already sees its value when
     * BaseDao's constructor calls createTable.
     */
    private final String tableNamePrefix = "answer_records_";

    public AnswerRecordDao(int deckId) {
        super(deckId);
    }

    /**
     * 查询指定天数前那一天的单词答题记录
     */
    public List<GameWordBean> queryWordsByDay(int perDay) {
        // perDay counts back from today: 0 matches rows whose local date is today, 1 matches
        // yesterday's rows.
        String sql = "select wordId, num, type, playTime from " + tableName() + " where date(datetime(playTime, 'unixepoch', 'localtime')) = " +
                "DATE('now', '-" + perDay + " day', 'localtime')";
        List<Map<String, String>> maps = super.dbOperator.query(new SqlRequest(sql, new String[]{}));
        AppLogger.logDebug("vId=========" + deckId +" ,maps.size--------" + (maps != null ? maps.size() : 0));
        // Returns null, not an empty list, both when the day has no rows and when the query
        // failed.
        if (ListUtils.isEmpty(maps)) {
            return null;
        }

        int size = maps.size();
        List<GameWordBean> datas = new ArrayList<GameWordBean>(size);
        for (int i = 0; i < size; i++) {
            Map<String, String> map = maps.get(i);
            GameWordBean bean = new GameWordBean();
            bean.setWordId(Integer.parseInt(map.get("wordId")));
            bean.setAnswerWrongNum(Integer.parseInt(map.get("num")));
            bean.setAnswerTime(Long.parseLong(map.get("playTime")));
            AppLogger.logDebug("wordId===="+bean.getWordId()+" ,answerWronNum===="+bean.getAnswerWrongNum()+" ,times==="+bean.getAnswerTime());
            datas.add(bean);
        }
        return datas;
    }

    /**
     * 答题结束后记录单词的答题情况
     */
    public void recordAnswer(int wordId, long playTime, int answerWrongNum) {
        AppLogger.logDebug("insertGameWordRecord------------wordId: " + wordId + " ,playTime: " + playTime + " ," +
                "answerWrongNum: " + answerWrongNum);
        // Matches only this word's row whose playTime falls on the same local day as the given
        // playTime.
        String sql = "select num, type from " + tableName() + " where wordId=? and date(datetime(playTime, 'unixepoch', 'localtime')) = " +
                "date(datetime(" + playTime + " , 'unixepoch', 'localtime'))";
        List<Map<String, String>> maps = super.dbOperator.query(new SqlRequest(sql, new String[]{String.valueOf(wordId)}));

        // With no record yet that day, a wrong answer stores type 0 with its wrong count and a
        // right one stores type 1 with count 0.
        if (ListUtils.isEmpty(maps)) {
            if (answerWrongNum > 0) {
                insertRecord(wordId, playTime, 0/*wrong*/, answerWrongNum);
            } else {
                insertRecord(wordId, playTime, 1/*right*/, 0);
            }
            return;
        }

        int num = Integer.parseInt(maps.get(0).get("num"));
        int type = Integer.parseInt(maps.get(0).get("type"));
        // With answerWrongNum 0 an existing record is left as is, so a right answer never clears a
        // wrong one of the same day. A wrong answer over a right record replaces the count, and
        // over a wrong record adds to it, e.g. 2 stored plus 3 new gives 5.
        if (type == 1/*right*/) {
            // 原本答对了
            if (answerWrongNum > 0) {
                updateRecord(wordId, playTime, 0, answerWrongNum);
            }
        } else {
            // 原本答错了
            if (answerWrongNum > 0) {
                num = num + answerWrongNum;
                updateRecord(wordId, playTime, 0, num);
            }
        }
    }

    private void updateRecord(int wordId, long playTime, int type, int num) {
        // Also moves playTime to the new value, which lies on the same local day as the matched
        // row.
        String sql = "update " + tableName() + " set type=?, num=?, playTime=? where wordId=? and " +
                "date(datetime(playTime, 'unixepoch', 'localtime')) = date(datetime(" + playTime + " , 'unixepoch', 'localtime'))";
        super.dbOperator.execSql(new SqlRequest(sql, new Object[]{type, num, playTime, wordId}));
    }

    private void insertRecord(int wordId, long playTime, int type, int num/*answerWrongNum*/) {
        String sql = "insert into " + tableName() + " (wordId, type, num, playTime) values(?,?,?,?)";
        super.dbOperator.execSql(new SqlRequest(sql, new Object[]{wordId, type, num, playTime}));
    }

    /**
     * 建表
     */
    @Override
    public void createTable() {
        String tableSql = "create table if not exists  " + tableName() + "(id integer primary key autoincrement," +
                "wordId integer not null," +
                "type tinyint not null default '0'," + // 0 wrong 1 right
                "num integer not null default '0'," + 
                "playTime integer not null default '0')";
        super.dbOperator.execSql(new SqlRequest(tableSql, new Object[]{}));
    }

    /**
     * Each deck gets its own table, e.g. deckId 7 gives answer_records_7.
     */
    public String tableName(){
        return tableNamePrefix + deckId;
    }

}
