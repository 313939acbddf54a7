/*
 * Records level plays of one deck in a table named levels_ plus the deck id, one row per play with
 * its levelId, perfect value and playTime in seconds. Reads sum perfect values per level, find the
 * most recent or highest level, and count a given local day's plays. It can also fetch or update a
 * level's row for the day of a given time. Days are compared as local calendar dates derived from
 * playTime.
 */
package com.drasato.recite.db;

import com.drasato.recite.dbsync.ListUtils;
import com.drasato.recite.game.entity.LevelProgress;
import com.drasato.recite.util.AppLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LevelDao extends BaseDao {

    private final String tableNamePrefix = "levels_";

    public LevelDao(int deckId) {
        super(deckId);
    }

    /**
     * 获取词书下所有关卡
     */
    public List<LevelProgress> getLevels() {
        List<LevelProgress> list = new ArrayList<>();
        // Sums perfect over all plays of each level, e.g. rows (1,1), (1,0), (2,1) give level 1
        // score 1 and level 2 score 1.
        String sql = "select levelId, sum(perfect) as sp from " + tableName() + " group by levelId order by levelId";
        List<Map<String, String>> maps = super.dbOperator.query(new SqlRequest(sql, new String[]{}));
        if (ListUtils.isEmpty(maps)) {
            return new ArrayList<>();
        }
        // A row that fails to parse ends the loop; the levels read before it are still returned.
        try {
            for (Map<String, String> map : maps) {
                LevelProgress model = new LevelProgress();
                model.setLevelId(Integer.parseInt(map.get("levelId")));
                model.setScore(Integer.parseInt(map.get("sp")));
                list.add(model);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 初始化获取当前关卡
     */
    public int init() {
        // The level of the latest play by playTime; 0 when there are no rows or the value does not
        // parse.
        String sql = "select levelId from " + tableName() + " order by playTime desc limit 1";
        List<Map<String, String>> maps = super.dbOperator.query(new SqlRequest(sql, new String[]{}));
        if (ListUtils.isEmpty(maps)) {
            return 0;
        }
        try {
            return Integer.parseInt(maps.get(0).get("levelId"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 插入一条关卡
     */
    public void insertLevel(int levelId, int score, long playTime) {
        String sql = "insert into " + tableName() + " (levelId, perfect, playTime) values(?,?,?) ";
        super.dbOperator.execSql(new SqlRequest(sql, new Object[]{levelId, score, playTime}));
    }

    /**
     * 根据日期统计参与答题几个关卡
     */
    public int countByDay(int perDay) {
        // perDay 0 counts today's plays and 1 yesterday's; every play row counts, so one level
        // played twice counts twice.
        String sql = "select count(*) from " + tableName() + " where date(datetime(playTime, 'unixepoch', 'localtime')) = " +
                "DATE('now', '-" + perDay + " day', 'localtime')";
        return super.dbOperator.queryCount(new SqlRequest(sql, new String[]{}));
    }

    /**
     * 根据日期统计完美通过几个关卡
     */
    public int countPerfectByDay(int perDay) {
        // Same day rule as countByDay, counting only rows whose perfect is exactly 1.
        String sql = "select count(*) from " + tableName() + " " +
                " where perfect = 1 and date(datetime(playTime, 'unixepoch', 'localtime')) = " +
                "DATE('now', '-" + perDay + " day', 'localtime')";
        return super.dbOperator.queryCount(new SqlRequest(sql, new String[]{}));
    }

    public LevelProgress getLevelRecord(int levelId, long playTime) {
        // Returns the first matching row of that level on playTime's local day, or null when there
        // is none or it does not parse.
        String sql = "select levelId, perfect from " + tableName() + " " +
                " where levelId = ? and date(datetime(playTime, 'unixepoch', 'localtime')) = " +
                "date(datetime(" + playTime + " , 'unixepoch', 'localtime'))";
        List<Map<String, String>> maps = super.dbOperator.query(new SqlRequest(sql, new String[]{String.valueOf(levelId)}));
        if (ListUtils.isEmpty(maps)) return null;
        try {
            LevelProgress model = new LevelProgress();
            model.setLevelId(Integer.parseInt(maps.get(0).get("levelId")));
            model.setScore(Integer.parseInt(maps.get(0).get("perfect")));
            return model;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void updateLevelPerfect(int levelId, int perfect, long playTime) {
        // Changes perfect on every row of that level on playTime's local day; playTime itself is
        // not changed.
        String sql = "update " + tableName() + " set perfect=? where levelId=? and " +
                "date(datetime(playTime, 'unixepoch', 'localtime')) = date(datetime(" + playTime + " , 'unixepoch', 'localtime'))";
        super.dbOperator.execSql(new SqlRequest(sql, new Object[]{perfect, levelId}));
    }

    /**
     * 获取当前关卡的id
     */
    public int getCurrentLevel(int bookId) {
        // Reads the table of the given bookId, not this instance's deck. On an empty table max
        // returns one null value, parseInt throws, and the method returns 0.
        String sql = "select max(levelId) as lId from " + getLevelTableName(bookId);
        AppLogger.logDebug("getCurrentLevel===============" + sql);
        List<Map<String, String>> maps = super.dbOperator.query(new SqlRequest(sql, new String[]{}));

        if (ListUtils.isEmpty(maps)) {
            return 0;
        }
        try {
            return Integer.parseInt(maps.get(0).get("lId"));
        } catch (Exception e) {
            AppLogger.logDebug("getCurrentLevel method error: " + e.getMessage());
        }
        return 0;
    }

    /**
     * 建表
     */
    @Override
    public void createTable() {
        String tableSql = "create table if not exists " + tableName() + "(id integer primary key autoincrement," +
                "levelId integer ," +
                "perfect integer not null default '0'," +
                "playTime integer not null default '0')";
        super.dbOperator.execSql(new SqlRequest(tableSql, new Object[]{}));
    }

    public String getLevelTableName(int dId) {
        return tableNamePrefix + dId;
    }

    public String tableName(){
        return tableNamePrefix + deckId;
    }

}
