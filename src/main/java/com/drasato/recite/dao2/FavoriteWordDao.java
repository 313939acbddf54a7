/*
 * Reads and writes the favorite_word table, where each row links a wordId to a word list
 * (wordListId) with a createTime and a source book id. Building the DAO runs initTables, which
 * creates the table from DbSchema and adds the wordListId and source columns when an older table
 * lacks them. Query methods turn result rows, which are maps of column name to string, into id
 * lists, comma-joined id strings or CollectWord models. getWordIdStringByTime,
 * getActiveTodayWordIds and getUnlistedWordIdString return comma-joined strings in the form that
 * the sWids parameters of the paging, time-range and date methods splice into an IN clause.
 * createTime may hold seconds or milliseconds, so readers normalise it to milliseconds with a
 * ratio test.
 */
package com.drasato.recite.dao2;

import com.drasato.recite.dbsync.ListUtils;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.database.DbSchema;
import com.drasato.recite.models.model.CollectWord;
import app.core.base.data.db.statement.SqlStatement;
import com.drasato.recite.dbsync.DateUtils;
import com.drasato.recite.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FavoriteWordDao extends BaseDao {

    public FavoriteWordDao() {
        // Schema setup runs on every construction, so any query made through this instance sees a
        // table that has the wordListId and source columns.
        initTables();
    }

    /**
     * 按单词ID删除
     *
     * @param wordId 单词ID
     */
    public void deleteByWordId(int wordId) {
        // Removes the word from every list it belongs to; deleteByWordIdAndGroup limits the delete
        // to a single list.
        String delete_sql = "delete from favorite_word where wordId=?";
        database.execute(new SqlStatement(delete_sql, new Object[]{wordId}));
    }

    /**
     * 删除分组下所有数据
     *
     * @param groupId 生词本ID
     */
    public void deleteByGroupId(int groupId) {
        String delete_sql = "delete from favorite_word where wordListId=?";
        database.execute(new SqlStatement(delete_sql, new Object[]{groupId}));
    }

    /**
     * 根据生词本ID查询所有存在单词的ID
     */
    public List<Integer> getWordIdsByGroup(int groupId) {

        String sql = "select wordId from favorite_word where wordListId=?";
        // Each row arrives as a map of column name to string. Null or empty ids are skipped and
        // the rest are parsed, so a group with no rows gives an empty list rather than null.
        List<Map<String, String>> mapLists = database.queryForList(new SqlStatement(sql, new String[]{String.valueOf(groupId)}));
        List<Integer> relsut = new ArrayList<>();
        if (ListUtils.isEmpty(mapLists)) {
            return relsut;
        }
        for (Map<String, String> map : mapLists) {
            String wId = map.get("wordId");
            if (StringUtils.isEmpty(wId)) {
                continue;
            }
            relsut.add(Integer.parseInt(wId));
        }
        return relsut;
    }

    /**
     * Works like getWordIdsByGroup in the other direction and lists every word list that holds the
     * word, one entry per row, so duplicate rows give duplicate ids.
     */
    public List<Integer> getGroupIdsByWord(int wordId) {
        String sql = "select wordListId from favorite_word where wordId=?";
        List<Map<String, String>> mapLists = database.queryForList(new SqlStatement(sql, new String[]{String.valueOf(wordId)}));
        List<Integer> relsut = new ArrayList<>();
        if (ListUtils.isEmpty(mapLists)) {
            return relsut;
        }
        for (Map<String, String> map : mapLists) {
            String wId = map.get("wordListId");
            if (StringUtils.isEmpty(wId)) {
                continue;
            }
            relsut.add(Integer.parseInt(wId));
        }
        return relsut;
    }

    public List<CollectWord> getWordsByGroup(int groupId) {
        String sql = "select * from favorite_word where wordListId=?";
        List<Map<String, String>> mapLists = database.queryForList(new SqlStatement(sql, new String[]{String.valueOf(groupId)}));
        // Returns null rather than an empty list when the group has no rows.
        if (ListUtils.isEmpty(mapLists)) {
            return null;
        }

        List<CollectWord> result = new ArrayList<>();
        // If any row's wordId, createTime, wordListId or source cannot be parsed, the loop stops
        // at that row, the error is logged, and the models converted before it are still returned.
        try {
            CollectWord model;
            for (Map<String, String> map : mapLists) {
                model = new CollectWord();
                model.setWordId(Integer.parseInt(map.get("wordId")));
                Double time = Double.parseDouble(map.get("createTime"));
                // Values large enough to be milliseconds are kept; otherwise createTime is read as
                // seconds and cut to whole seconds before scaling: 1700000000.7 becomes 1700000000000 ms.
                if (time / 1.496381659E09 > 500) {
                    // For example, 1700000000000 / 1.496381659E09 is about 1136, which is above
                    // 500, so the value is already milliseconds. Any value above about 7.48E11
                    // takes this branch.
                    model.setCollectDate(time.longValue());
                } else {
                    model.setCollectDate(time.longValue() * 1000L);
                }
                model.setWordListId(Integer.parseInt(map.get("wordListId")));
                // The source column fills bookId. Rows that existed before migrateColumns added
                // the column read as 0.
                model.setBookId(Integer.parseInt(map.get("source")));

                result.add(model);
            }
        } catch (Exception e) {
            Logger.error("转化数据异常: " + e.getMessage());
        }
        return result;
    }

    public List<CollectWord> getWordsByWordId(int wordId) {
        String sql = "select * from favorite_word where wordId=?";
        List<Map<String, String>> mapLists = database.queryForList(new SqlStatement(sql, new String[]{String.valueOf(wordId)}));
        if (ListUtils.isEmpty(mapLists)) {
            // Like getWordsByGroup, this returns null when no row matches.
            return null;
        }

        List<CollectWord> result = new ArrayList<>();
        try {
            CollectWord model;
            for (Map<String, String> map : mapLists) {
                model = new CollectWord();
                model.setWordId(Integer.parseInt(map.get("wordId")));
                Double time = Double.parseDouble(map.get("createTime"));
                // Here createTime is always scaled from seconds without the size test, so a stored
                // 1700000000 becomes 1700000000000.
                model.setCollectDate(time.longValue() * 1000L);
                model.setWordListId(Integer.parseInt(map.get("wordListId")));
                model.setBookId(Integer.parseInt(map.get("source")));
                result.add(model);
            }
        } catch (Exception e) {
            Logger.error("转化数据异常: " + e.getMessage());
        }
        return result;
    }

    public String getWordIdStringByTime(int groupId, long start, long end) {
        String lsql = "select * from favorite_word where wordListId=? and createTime > ? and createTime < ?";
        // Keeps the group's rows whose createTime lies strictly between start and end. The bounds
        // are compared with createTime as stored, so they must use the same unit as the rows.
        List<Map<String, String>> list = database.queryForList(new SqlStatement(lsql, new String[]{String.valueOf(groupId), String.valueOf(start), String.valueOf(end)}));

        StringBuilder sWordIds = new StringBuilder();
        // A null result counts as zero rows, so the method returns an empty string. Otherwise ids
        // are joined with commas and no trailing comma, such as "12,40,7".
        int len = list != null ? list.size() : 0;
        for (int i = 0; i < len; i++) {
            Map<String, String> map = list.get(i);
            String ids = map.get("wordId");
            sWordIds.append(ids);

            if (i < len - 1) {
                sWordIds.append(",");
            }
        }
        return sWordIds.toString();
    }

    public ArrayList<CollectWord> getFavoriteWordsPage(String sWids, int groupId, int offset, int pageSize) {
        // sWids is pasted into the SQL text, so it must be a comma-separated list of integers. The
        // LIMIT binds the offset first and then the page size, and the newest createTime comes
        // first.
        String sql = "select * from favorite_word where wordListId=? and wordId in (" + sWids + ") order by createTime desc limit ?,?";
        List<Map<String, String>> list = database.queryForList(new SqlStatement(sql, new String[]{String.valueOf(groupId), String.valueOf(offset), String.valueOf(pageSize)}));
        if (ListUtils.isEmpty(list)) {
            return new ArrayList<>();
        }
        ArrayList<CollectWord> result = new ArrayList<>();
        try {
            CollectWord model;
            for (Map<String, String> map : list) {
                model = new CollectWord();
                model.setWordId(Integer.parseInt(map.get("wordId")));
                Double time = Double.parseDouble(map.get("createTime"));

                // 数值过大时已是毫秒，否则按秒换算
                if (time / 1.496381659E09 > 500) {
                    model.setCollectDate(time.longValue());
                } else {
                    model.setCollectDate(time.longValue() * 1000L);
                }

                // collectDay is the normalised millisecond time formatted by DateUtils as a
                // year-month-day label with Chinese unit characters.
                model.setCollectDay(DateUtils.format("yyyy年MM月dd日", model.getCollectDate()));
                model.setWordListId(Integer.parseInt(map.get("wordListId")));
                model.setBookId(Integer.parseInt(map.get("source")));
                result.add(model);
            }
        } catch (Exception e) {
            Logger.error("转化数据异常: " + e.getMessage());
        }
        return result;
    }

    public ArrayList<CollectWord> getWordsByIdsInTime(int groupId, long start, long end, String sWids) {
        // 按时间和id过滤
        String lsql = "select * from favorite_word where wordListId=? and wordId in (" + sWids + ") and createTime > ? and createTime < ? order by createTime desc";
        // Adds the strict time window to the id filter. start and end are compared with raw
        // createTime, so they must match the stored unit.
        List<Map<String, String>> list = database.queryForList(new SqlStatement(lsql, new String[]{String.valueOf(groupId), String.valueOf(start), String.valueOf(end)}));
        if (ListUtils.isEmpty(list)) {
            // Returns an empty list rather than null when nothing matches. As in the paging
            // methods, conversion stops at the first row that fails to parse.
            return new ArrayList<>();
        }
        ArrayList<CollectWord> result = new ArrayList<>();
        try {
            CollectWord model;
            for (Map<String, String> map : list) {
                model = new CollectWord();
                model.setWordId(Integer.parseInt(map.get("wordId")));
                Double time = Double.parseDouble(map.get("createTime"));

                // 数值过大时已是毫秒，否则按秒换算
                if (time / 1.496381659E09 > 500) {
                    model.setCollectDate(time.longValue());
                } else {
                    model.setCollectDate(time.longValue() * 1000L);
                }

                model.setCollectDay(DateUtils.format("yyyy年MM月dd日", model.getCollectDate()));
                model.setWordListId(Integer.parseInt(map.get("wordListId")));
                model.setBookId(Integer.parseInt(map.get("source")));
                result.add(model);
            }
        } catch (Exception e) {
            Logger.error("转化数据异常: " + e.getMessage());
        }
        return result;
    }

    /**
     * 获取生词本中最新收藏的时间
     */
    public long getLatestCreateTime(int groupId) {
        String sql = "select max(createTime) as cTime from favorite_word where wordListId=?";
        // The max is taken over raw stored values, so when a group mixes units, millisecond rows
        // win. For example, 1700000000000 beats 1800000000.
        List<Map<String, String>> list = database.queryForList(new SqlStatement(sql, new String[]{String.valueOf(groupId)}));
        if (ListUtils.isEmpty(list)) {
            return 0;
        }
        try {
            // A missing or non-numeric cTime makes parseDouble throw, and the catch returns 0, the
            // same value given for no rows.
            Double time = Double.parseDouble(list.get(0).get("cTime"));
            // 数值过大时已是毫秒，否则按秒换算
            if (time / 1.496381659E09 > 500) {
                return time.longValue();
            } else {
                return time.longValue() * 1000L;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 获取生词收藏的最早时间
     */
    public long getEarliestCreateTime(int groupId) {
        // Uses the same normalisation as getLatestCreateTime. Because the min is over raw values,
        // rows stored in seconds win over millisecond rows, and 0 means no rows or an unreadable
        // value.
        String asql = "select min(createTime) as cTime from favorite_word where wordListId=?";
        List<Map<String, String>> alist = database.queryForList(new SqlStatement(asql, new String[]{String.valueOf(groupId)}));
        if (ListUtils.isEmpty(alist)) {
            return 0;
        }
        try {
            Double time = Double.parseDouble(alist.get(0).get("cTime"));
            // 数值过大时已是毫秒，否则按秒换算
            if (time / 1.496381659E09 > 500) {
                return time.longValue();
            } else {
                return time.longValue() * 1000L;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 生词列表的分页查询
     */
    public ArrayList<CollectWord> getFavoriteWordsPageByIds(String sWids, int groupId, int offset, int pageSize) {
        // Uses the same query and mapping as getFavoriteWordsPage, with newest rows first. For
        // example, offset 20 with pageSize 20 gives the third page.
        String selectSql = "select * from favorite_word where wordListId=? and wordId in (" + sWids + ") order by createTime desc limit ?,?";
        List<Map<String, String>> list = database.queryForList(new SqlStatement(selectSql, new String[]{String.valueOf(groupId), String.valueOf(offset), String.valueOf(pageSize)}));
        if (ListUtils.isEmpty(list)) {
            return new ArrayList<>();
        }
        ArrayList<CollectWord> result = new ArrayList<>();
        try {
            CollectWord model;
            for (Map<String, String> map : list) {
                model = new CollectWord();
                model.setWordId(Integer.parseInt(map.get("wordId")));
                Double time = Double.parseDouble(map.get("createTime"));

                // 数值过大时已是毫秒，否则按秒换算
                if (time / 1.496381659E09 > 500) {
                    model.setCollectDate(time.longValue());
                } else {
                    model.setCollectDate(time.longValue() * 1000L);
                }

                model.setCollectDay(DateUtils.format("yyyy年MM月dd日", model.getCollectDate()));
                model.setWordListId(Integer.parseInt(map.get("wordListId")));
                model.setBookId(Integer.parseInt(map.get("source")));
                result.add(model);
            }
        } catch (Exception e) {
            Logger.error("转化数据异常: " + e.getMessage());
        }
        return result;
    }

    public String getActiveTodayWordIds(int groupId) {
        String tableName = getTodayTableName(groupId);
        // The per-group table is todayitems_list plus the group id, for example todayitems_list3.
        // The subquery keeps only its words whose status is 0, 1 or 2.
        String sql = "select wordId from favorite_word where wordListId=? and wordId in (select wordId from " + tableName + " where status in(0,1,2))";
        List<Map<String, String>> list = database.queryForList(new SqlStatement(sql, new String[]{String.valueOf(groupId)}));
        if (ListUtils.isEmpty(list)) {
            return "";
        }
        // Joins the ids with commas, or returns an empty string when none match, in the form the
        // sWids parameters expect.
        StringBuilder sb = new StringBuilder();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            sb.append(list.get(i).get("wordId"));

            if (i < size - 1) {
                sb.append(",");
            }
        }
        return sb.toString();
    }

    public ArrayList<CollectWord> getWordsByIdsOrdered(String sWids, int groupId, int index, int size) {
        String sql = "select * from favorite_word where wordListId=? and wordId in (" + sWids + ") order by createTime desc limit ?,?";
        // index and size are the LIMIT offset and row count. The rows are mapped to CollectWord as
        // in getFavoriteWordsPage.
        List<Map<String, String>> list = database.queryForList(new SqlStatement(sql, new String[]{String.valueOf(groupId), String.valueOf(index), String.valueOf(size)}));
        if (ListUtils.isEmpty(list)) {
            return new ArrayList<>();
        }

        ArrayList<CollectWord> result = new ArrayList<>();
        try {
            CollectWord model;
            for (Map<String, String> map : list) {
                model = new CollectWord();
                model.setWordId(Integer.parseInt(map.get("wordId")));
                Double time = Double.parseDouble(map.get("createTime"));

                // 数值过大时已是毫秒，否则按秒换算
                if (time / 1.496381659E09 > 500) {
                    model.setCollectDate(time.longValue());
                } else {
                    model.setCollectDate(time.longValue() * 1000L);
                }

                model.setCollectDay(DateUtils.format("yyyy年MM月dd日", model.getCollectDate()));
                model.setWordListId(Integer.parseInt(map.get("wordListId")));
                model.setBookId(Integer.parseInt(map.get("source")));
                result.add(model);
            }
        } catch (Exception e) {
            Logger.error("转化数据异常: " + e.getMessage());
        }
        return result;
    }

    public void deleteByWordIdAndGroup(int wordId, int listId) {
        String delete_sql = "delete from favorite_word where wordId=? and wordListId=?";

        database.execute(new SqlStatement(delete_sql, new Object[]{wordId, listId}));
    }

    public void insertWord(int wordId, int listId, double time, int source) {
        String insert_sql = "insert into favorite_word (createTime,wordId,wordListId,source) values (?,?,?,?)";
        // time is stored exactly as given. Readers accept seconds or milliseconds, treating values
        // above 500 × 1.496381659E09 as milliseconds.
        database.execute(new SqlStatement(insert_sql, new Object[]{time, wordId, listId, source}));
    }

    public int countByGroup(int groupId) {
        String sql = "select count(*) from favorite_word where wordListId = ?";
        return database.queryForInt(new SqlStatement(sql, new String[]{String.valueOf(groupId)}));
    }

    /**
     * 获取生词词Id
     */
    public int[] getWordIdsArray(int groupId) {
        String sql = "select wordId from favorite_word where wordListId = ?";
        List<Map<String, String>> list = database.queryForList(new SqlStatement(sql, new String[]{String.valueOf(groupId)}));
        if (ListUtils.isEmpty(list)) {
            // Returns null when the group is empty.
            return null;
        }
        int size = list.size();
        int[] wordIds = new int[size];
        int i = 0;
        for (Map<String, String> word : list) {
            // Unlike getWordIdsByGroup, an empty or non-numeric wordId is not skipped: parseInt
            // throws to the caller.
            wordIds[i] = Integer.parseInt(word.get("wordId"));
            i++;
        }
        return wordIds;
    }

    /**
     * 批量进行生词的删除
     */
    public void deleteWordsInGroup(List<Integer> wordIds, int wordListId) {
        if (wordIds.isEmpty()) {
            // Without this guard the builder below would shrink to just ")" and the statement
            // would be malformed.
            return;
        }
        StringBuilder temp = new StringBuilder();
        temp.append("(");
        for (int id : wordIds) {
            temp.append(id + ",");
        }
        // Drops the trailing comma: ids [4, 7] build "(4,7," then "(4,7" and finally "(4,7)".
        String fiflter = temp.substring(0, temp.length() - 1);
        temp.delete(0, temp.length());
        temp.append(fiflter);
        temp.append(")");

        // The ids are written into the SQL text, and only wordListId is bound.
        String delete_sql = "delete from favorite_word where wordId in " + temp.toString() + "and wordListId=?";
        database.execute(new SqlStatement(delete_sql, new String[]{String.valueOf(wordListId)}));
    }

    public int countByWordId(int wordId) {
        String sql = "select count(*) from favorite_word where wordId =?";
        int size = database.queryForInt(new SqlStatement(sql, new String[]{String.valueOf(wordId)}));
        return size;
    }

    public int countByWordIdAndGroup(int wordId, int wordListId) {
        String sql = "select count(*) from favorite_word where wordId=? and wordListId=?";
        int size = database.queryForInt(new SqlStatement(sql, new String[]{String.valueOf(wordId), String.valueOf(wordListId)}));
        return size;
    }

    public void initTables() {
        // Creates the table before migrateColumns runs, because the migration inspects the table's
        // columns.
        database.execute(new SqlStatement(DbSchema.getFavoriteWordSql(), new Object[0]));
        migrateColumns();
    }

    public void migrateColumns() {
        SchemaDao dao = new SchemaDao();
        boolean contain = dao.hasColumn("favorite_word", "wordListId");
        if (!contain) {
            // When an older table gains this column, its existing rows land in list 1.
            String sql = "ALTER TABLE favorite_word ADD COLUMN wordListId INTEGER NOT NULL DEFAULT '1'";
            database.execute(new SqlStatement(sql, new Object[0]));
        }
        contain = dao.hasColumn("favorite_word", "source");
        if (!contain) {
            // Existing rows get source 0, which the readers map to bookId 0.
            String sql = "ALTER TABLE favorite_word ADD COLUMN source INTEGER NOT NULL DEFAULT '0'";
            database.execute(new SqlStatement(sql, new Object[0]));
        }
    }

    public String getUnlistedWordIdString(int groupId) {
        // The per-group deck table is deckitems_list plus the group id. The query returns the
        // group's favorites not yet in that table, oldest createTime first, joined with commas, or
        // an empty string when none match.
        String lsql = "SELECT wordId FROM favorite_word WHERE wordListId=? AND wordId NOT IN (SELECT wordid FROM deckitems_list" + groupId + ") ORDER BY createTime";
        List<Map<String, String>> list = database.queryForList(new SqlStatement(lsql, new String[]{String.valueOf(groupId)}));

        StringBuilder sWordIds = new StringBuilder();
        int len = list != null ? list.size() : 0;
        for (int i = 0; i < len; i++) {
            Map<String, String> map = list.get(i);
            String ids = map.get("wordId");
            sWordIds.append(ids);

            if (i < len - 1) {
                sWordIds.append(",");
            }
        }
        return sWordIds.toString();
    }

    /**
     * Gives the same ids as getUnlistedWordIdString as a list, skipping empty ids and returning an
     * empty list when none match.
     */
    public List<Integer> getUnlistedWordIds(int groupId) {
        List<Integer> relsut = new ArrayList<>();
        String lsql = "SELECT wordId FROM favorite_word WHERE wordListId=? AND wordId NOT IN (SELECT wordid FROM deckitems_list" + groupId + ") ORDER BY createTime";
        List<Map<String, String>> list = database.queryForList(new SqlStatement(lsql, new String[]{String.valueOf(groupId)}));

        if (ListUtils.isEmpty(list)) {
            return relsut;
        }
        for (Map<String, String> map : list) {
            String wId = map.get("wordId");
            if (StringUtils.isEmpty(wId)) {
                continue;
            }
            relsut.add(Integer.parseInt(wId));
        }
        return relsut;
    }

    /**
     * createTime values large enough to be milliseconds are divided by 1000, and the 'unixepoch'
     * modifier turns the seconds into a local yyyy-MM-dd key. The map is used as a set of days
     * that hold favorites, and it is null when no row
     * matches.
     */
    public HashMap<String, Boolean> getDistinctDatesByWords(String sWids, int groupId, long start, long end) {
        // 按id过滤，并按日期分组
        String dateExpr = "DATE(CASE WHEN createTime / 1.496381659E09 > 500 THEN createTime / 1000 ELSE createTime END,'unixepoch', 'localtime')";
        // dateExpr appears in both the select and the group by, so each local day appears once.
        // For example, 1700000000000 is divided to 1700000000 seconds before the date is taken.
        String lsql = "select " + dateExpr + " as sDate from favorite_word where wordListId=? and wordId in (" + sWids + ") group by " + dateExpr;
        List<Map<String, String>> list = database.queryForList(new SqlStatement(lsql, new String[]{String.valueOf(groupId)}));

        int len = list != null ? list.size() : 0;
        if (len <= 0) {
            return null;
        }

        // Sized to the row count, since each row is one distinct day.
        HashMap<String, Boolean> result = new HashMap<>(len);
        for (Map<String, String> map : list) {
            String sDate = map.get("sDate");
            if (StringUtils.isEmpty(sDate)) {
                continue;
            }

            result.put(sDate, true);
        }
        return result;
    }

    public int countAll() {
        String sql = "select count(*) from favorite_word";
        int size = database.queryForInt(new SqlStatement(sql, new String[0]));
        return size;
    }

    private String getTodayTableName(int groupId) {
        return "todayitems_list" + groupId;
    }
}
