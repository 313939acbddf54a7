/*
 * Manages word lists in the wordlist table. The constructor creates the table if needed and
 * inserts one list when the table is empty. The editable column marks the default list with 0.
 * setDefaultList and addWordList first set every row to 1 and then give one row 0, and
 * getDefaultListId reads that row. createAt holds seconds and is turned into milliseconds when
 * rows become WordListDto objects.
 */
package com.drasato.recite.dao2;

import com.drasato.recite.dbsync.DateUtils;
import com.drasato.recite.dbsync.ListUtils;
import com.drasato.recite.models.dto.WordListDto;
import app.core.base.data.db.statement.SqlStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WordListDao extends BaseDao {
    public WordListDao() {
        createWordListTable();
        insertDefaultList();
    }


    private void createWordListTable() {
        String sql = "CREATE TABLE if not exists wordlist (" +
                "  id integer PRIMARY KEY AUTOINCREMENT," +
                "  name varchar NOT NULL," +
                "  ordinal smallint NOT NULL DEFAULT('0')," +
                "  createAt double NOT NULL DEFAULT('0')," +
                "  editable smallint NOT NULL DEFAULT('1')" +
                ");";
        database.execute(new SqlStatement(sql, new Object[0]));
    }

    /**
     * Runs only on an empty table. The list it inserts has editable 0, so it starts as the
     * default, and its ordinal takes the column default 0.
     */
    private void insertDefaultList() {
        int count = countWordLists();
        if (count > 0) return;
        String sql = "insert into wordlist (name,createAt,editable) values(?,?,?)";
        database.execute(new SqlStatement(sql, new Object[]{"我的单词", DateUtils.currentSecondsInt(), 0}));
    }

    private int countWordLists() {
        String sql = "select count(*) from wordlist";
        return database.queryInt(new SqlStatement(sql, new String[0]));
    }

    public List<WordListDto> getWordLists() {
        String sql = "select * from wordlist order by createAt asc";
        List<Map<String, String>> maps = database.query(new SqlStatement(sql, new String[0]));

        int count = maps != null ? maps.size() : 0;

        // Returns null, not an empty list, when there are no rows.
        if (count <= 0) return null;

        List<WordListDto> resluts = new ArrayList<>(count);

        for (Map<String, String> map : maps) {
            resluts.add(toWordListDto(map));
        }

        return resluts;
    }


    /**
     * Runs two statements with no transaction. If the second fails, false is returned and the
     * first is not undone, which leaves no row with editable 0. An id that matches no row also
     * leaves no default.
     */
    public boolean setDefaultList(int wordlistId) {
        String sql1 = "update " + "wordlist" + " set editable=1";
        String sql2 = "update " + "wordlist" + " set editable=0 where id=?";

        boolean result = database.execute(new SqlStatement(sql1, null));
        if (!result) return false;
        result = database.execute(new SqlStatement(sql2, new Object[]{wordlistId}));
        if (!result) return false;

        return true;
    }

    private WordListDto toWordListDto(Map<String, String> map) {
        WordListDto wordListDto = new WordListDto();
        wordListDto.setId(ListUtils.getInt(map, "id"));

        String createStr = map.get("createAt");
        Double createDouble = Double.parseDouble(createStr);
        long createLong = createDouble.longValue();
        // Converts seconds to milliseconds: a stored 1.5 is truncated to 1, which becomes 1000.
        wordListDto.setCreateAt(createLong * 1000);

        // setEdite gets true for every list except the default, whose editable is 0.
        wordListDto.setEdite(ListUtils.getInt(map, "editable") != 0);
        wordListDto.setName(map.get("name"));
        return wordListDto;
    }

    public void deleteWordList(int wordListId) {
        String sql = "delete from wordlist where id=?";
        database.execute(new SqlStatement(sql, new Object[]{wordListId}));
    }

    public int getDefaultListId() {
        String sql = "select id from wordlist where editable=0";
        List<Map<String, String>> maps = database.query(new SqlStatement(sql, new String[0]));
        if (ListUtils.isEmpty(maps)) {
            // Falls back to id 1 when no row has editable 0.
            return 1;
        } else {
            return Integer.parseInt(maps.get(0).get("id"));
        }
    }

    public void renameWordList(String wordListName, int wordListId) {
        String sql = "update wordlist set name=? where id=?";
        database.execute(new SqlStatement(sql, new Object[]{wordListName, wordListId}));
    }

    public void addWordList(String name, boolean isDefaultList) {
        // Clears the old default before inserting the new one with editable "0". The smallint
        // column's integer affinity makes SQLite store that string as 0.
        if (isDefaultList) {
            String sql0 = "update wordlist set editable=1";
            database.execute(new SqlStatement(sql0, null));

            String sql = "insert into wordlist (name,ordinal,createAt,editable) values (?,?,?,?)";
            database.execute(new SqlStatement(sql, new Object[]{name, getMaxOrdinal() + 1, DateUtils.currentSecondsInt(), "0"}));
        } else {
            insertWordList(name);
        }
    }


    public void insertWordList(String name) {
        String sql = "insert into wordlist (name,ordinal,createAt) values (?,?,?)";
        // The new ordinal is one past the current maximum, so with lists at ordinals 0 and 3 the
        // new one gets 4.
        database.execute(new SqlStatement(sql, new Object[]{name, getMaxOrdinal() + 1, DateUtils.currentSecondsInt()}));
    }

    public int countByName(String wordListName) {
        String sql = "select count(*) from wordlist where name=?";
        return database.queryInt(new SqlStatement(sql, new String[]{wordListName}));
    }

    public int getMaxOrdinal() {
        String sql = "select max(ordinal) as cou from wordlist";
        List<Map<String, String>> maps = database.query(new SqlStatement(sql, new String[]{}));
        if (ListUtils.isEmpty(maps)) return 0;

        int cou = ListUtils.getInt(maps.get(0), "cou");
        return cou;
    }
}
