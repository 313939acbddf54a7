/*
 * Keeps a search history of word ids and their creation times in search_word_history. saveWord is
 * the single entry point for writes. An id already present only gets a new create_time. A new id
 * first evicts the oldest entry when the table holds maxSize rows, then is inserted. getAllWords
 * returns the ids newest first.
 */
package com.drasato.recite.dao.search;

import com.drasato.recite.dao.content.BaseDao;
import com.drasato.recite.models.model.search.SearchHistoryWord;
import app.core.base.data.db.statement.SqlStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * <搜索历史单词的数据库操作>
 */
public class SearchHistoryDao extends BaseDao {
    /**
     * saveWord checks this cap before each insert of a new word.
     */
    private final int maxSize = 20;

    public SearchHistoryDao() {
        // Created in the constructor, so every method can rely on the table existing.
        createTable();
    }

    private void createTable() {
        String sql = "create table IF NOT EXISTS search_word_history (word_id INTEGER PRIMARY KEY NOT NULL DEFAULT '0', create_time INTEGER NOT NULL DEFAULT '0')";
        SqlStatement request = new SqlStatement(sql, new Object[0]);
        super.database.exists(request);
    }

    public void clearAll() {
        String sql = "delete from " + "search_word_history";

        SqlStatement request = new SqlStatement(sql, new Object[0]);
        super.database.exists(request);
    }

    private void deleteByWordId(int wordId) {
        String sql = "delete from " + "search_word_history" +
                " where word_id = ?";
        SqlStatement request = new SqlStatement(sql, new Object[]{wordId});
        super.database.exists(request);
    }

    public ArrayList<SearchHistoryWord> getAllWords() {
        String sql = "select * from " + "search_word_history" +
                " order by create_time desc";
        SqlStatement request = new SqlStatement(sql, new String[0]);

        List<Map<String, String>> mapList = super.database.query(request);
        int size = mapList == null ? 0 : mapList.size();
        // Returns null, not an empty list, when there is no history.
        if (size <= 0) {
            return null;
        }

        ArrayList<SearchHistoryWord> datas = new ArrayList<SearchHistoryWord>(size);
        Map<String, String> map;
        SearchHistoryWord word;
        for (int i = 0; i < size; i++) {
            map = mapList.get(i);
            word = toSearchWord(map);
            datas.add(word);
        }
        return datas;
    }

    //最早一条记录的wordid
    private int getEarliestWordId() {
        String sql = "select word_id from " + "search_word_history" +
                " order by create_time asc limit 1";

        SqlStatement request = new SqlStatement(sql, new String[0]);
        List<Map<String, String>> mapList = super.database.query(request);

        int size = mapList == null ? 0 : mapList.size();
        // Returns 0 for an empty table. saveWord only calls this when the table holds at least
        // maxSize rows.
        if (size <= 0) {
            return 0;
        }
        Map<String, String> map = mapList.get(0);
        SearchHistoryWord word = toSearchWord(map);
        int wId = 0;
        if(word != null)
            wId =  word.getWordId();
        return wId;
    }

    //当前数据库中是否包含了一个word
    private boolean containsWord(int wordId) {
        String sql = "select count(word_id) from " + "search_word_history" +
                " where word_id = ?";
        SqlStatement request = new SqlStatement(sql, new String[]{String.valueOf(wordId)});
        // Any count above 0 from executeUpdate means the word is already stored. word_id is the
        // primary key, so at most one row matches.
        int count = super.database.executeUpdate(request);
        return count > 0;
    }

    //当前数据库中包含的word数量
    private int countWords() {
        String sql = "select count(word_id) from " + "search_word_history";
        SqlStatement request = new SqlStatement(sql, new String[0]);
        int count = super.database.executeUpdate(request);
        return count;
    }

    public void saveWord(SearchHistoryWord word) {
        int wId = word.getWordId();
        if (containsWord(wId)) {
            // A repeated search only refreshes create_time, which moves the word to the top of
            // getAllWords without adding a duplicate row.
            updateWord(word);
        } else {
            // At the cap, the oldest row is deleted before inserting. With 20 stored, adding a new
            // id removes one row and inserts one, leaving 20.
            if (countWords() >= maxSize) {
                int earWId = getEarliestWordId();
                deleteByWordId(earWId);
            }
            insertWord(word);
        }
    }


    private void insertWord(SearchHistoryWord word) {
        int wordId = word.getWordId();
        int createTime = word.getCreateTime();
        String sql = "insert into " + "search_word_history" +
                " (word_id, create_time) values (?, ?)";
        SqlStatement request = new SqlStatement(sql, new Object[]{wordId, createTime});
        super.database.exists(request);
    }

    private void updateWord(SearchHistoryWord word) {
        int createTime = word.getCreateTime();
        int wId = word.getWordId();
        String sql = "update " + "search_word_history" +
                " set create_time = ? where word_id = ?";
        SqlStatement request = new SqlStatement(sql, new Object[]{createTime, wId});
        super.database.exists(request);
    }

    private SearchHistoryWord toSearchWord(Map<String, String> map) {
        if (map == null) {
            return null;
        }

        // word_id is declared NOT NULL and is parsed directly; create_time is not copied into the
        // result.
        int wId = Integer.parseInt(map.get("word_id"));
        SearchHistoryWord word = new SearchHistoryWord();
        word.setWordId(wId);
        return word;
    }
}
