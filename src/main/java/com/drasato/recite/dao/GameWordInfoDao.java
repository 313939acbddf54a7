/*
 * Keeps a per-book table of game levels, where each row ties a word to a level together with that
 * level's mode and modeValue. createLevels fills the table, and the query methods read back the
 * highest level, one configuration per level, or the words of one level. The book id given to the
 * constructor picks the table, so one instance serves one book.
 */
package com.drasato.recite.dao;

import app.core.base.data.db.statement.SqlStatement;
import com.drasato.recite.util.Logger;
import com.drasato.recite.dbsync.ListUtils;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.game.entity.LevelProgress;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameWordInfoDao extends BaseDao {
    int bookId;

    public GameWordInfoDao(int bookId) {
        super();
        this.bookId = bookId;
    }

    /**
     * For example, book 7 maps to the table game_word_info_7.
     */
    private String tableName(int bookId) {
        return "game_word_info_" + bookId;
    }

    /**
     * Returns the highest level id as text, or null when the query yields no rows.
     */
    public String queryMaxLevelId() {
        String sql = "select max(levelId) as max from " + tableName(bookId);
        SqlStatement request = new SqlStatement(sql, new String[0]);
        List<Map<String, String>> tables = super.database.query(request);
        if (ListUtils.isEmpty(tables)) {
            return null;
        }

        return tables.get(0).get("max");
    }

    public Map<Integer, LevelProgress> queryLevelConfigs() {
        long preTime = System.currentTimeMillis();
        // Grouping yields one row per level. Its mode and modeValue come from one row of the
        // group, which agrees with the rest because createLevels writes the same pair for every
        // word of a level.
        String sql = "select levelId, mode, modeValue from " + tableName(bookId) + " group by levelId";
        SqlStatement request = new SqlStatement(sql, new String[0]);
        List<Map<String, String>> tables = super.database.query(request);
        if (ListUtils.isEmpty(tables)) {
            return null;
        }
        int count = tables == null ? 0 : tables.size();
        Map<Integer, LevelProgress> datas = new HashMap<Integer, LevelProgress>(count);

        for (Map<String, String> map : tables) {
            LevelProgress model = new LevelProgress();

            // A row with an empty levelId is stored under key 0, and a later such row replaces an
            // earlier one.
            int levelId = 0;
            String sLevelId = map.get("levelId");
            if (!StringUtils.isEmpty(sLevelId)) {
                levelId = Integer.parseInt(sLevelId);
                model.setLevelId(levelId);
            }

            String sMode = map.get("mode");
            if (!StringUtils.isEmpty(sMode)) {
                model.setModel(Integer.parseInt(sMode));
            }

            String sModeValue = map.get("modeValue");
            if (!StringUtils.isEmpty(sModeValue)) {
                model.setModelValue(Integer.parseInt(sModeValue));
            }

            datas.put(levelId, model);
        }

        long useTime = System.currentTimeMillis() - preTime;
        Logger.debug("获取游戏关卡配置信息,查库所花时间: " + useTime);

        return datas;
    }

    /**
     * Unlike the other queries, this returns an empty list, never null, when the level has no
     * words.
     */
    public List<Integer> queryWordIds(int levelId) {
        List<Integer> res = new ArrayList<>();
        String sql = "select wordId from " + tableName(bookId) + " where  levelId = ?";
        SqlStatement request = new SqlStatement(sql, new String[]{String.valueOf(levelId)});

        List<Map<String, String>> tables = super.database.query(request);
        if (ListUtils.isEmpty(tables)) {
            return res;
        }

        for (Map<String, String> map : tables) {
            String tmp = map.get("wordId");
            if (!StringUtils.isEmpty(tmp)) {
                res.add(Integer.parseInt(tmp));
            }
        }

        return res;
    }

    /**
     * Builds this book's level table from the book's words in order: levels 1, 2 and 3 take 2, 4
     * and 6 words, each later level 8. The mode of each level comes from GameStartTask.levelMode.
     */
    public void createLevels(List<Integer> wordIds, int[][] modes) {
        String table = tableName(bookId);
        database.execute(new SqlStatement("create table if not exists " + table + " (id integer primary key autoincrement, levelId integer, wordId integer, mode integer, modeValue integer)"));
        // Clearing the table first makes a rebuild replace the old levels instead of adding to
        // them.
        database.execute(new SqlStatement("delete from " + table));
        int levelId = 1;
        int inLevel = 0;
        for (Integer wordId : wordIds) {
            // The check runs before the insert, so a new level is opened only when a word is left
            // for it. With 9 words, levels 1 to 3 get 2, 4 and 3 words.
            int size = levelId <= 3 ? levelId * 2 : 8;
            if (inLevel == size) {
                levelId++;
                inLevel = 0;
            }
            // Index 0 of modes is never used because levels start at 1, and each level past the
            // last index reuses the last entry. With four entries, level 6 takes modes[3]. mode[0]
            // fills the mode column and mode[1] fills modeValue.
            int[] mode = modes[Math.min(levelId, modes.length - 1)];
            database.execute(new SqlStatement("insert into " + table + " (levelId, wordId, mode, modeValue) values (?,?,?,?)", levelId, wordId, mode[0], mode[1]));
            inLevel++;
        }
    }

    /**
     * Counts in the table named by the argument, not the one named by the field.
     */
    public int countLevels(int bookId) {
        String sql = "select count (distinct levelId) from " + tableName(bookId);
        SqlStatement request = new SqlStatement(sql, new String[0]);
        int count = super.database.executeUpdate(request);
        return count;
    }
}
