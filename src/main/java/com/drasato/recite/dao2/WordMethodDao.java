/*
 * Stores text content per word in the wordmethod table, together with vocabularyId and wordid. The
 * constructor creates the table if absent. It then makes sure the vocabularyId column exists
 * through SchemaDao's sqlite_master check, because CREATE TABLE IF NOT EXISTS leaves an existing
 * table unchanged. Rows are read back by wordid and mapped to UserMethodDto objects.
 */
package com.drasato.recite.dao2;

import com.drasato.recite.models.dto.UserMethodDto;
import app.core.base.data.db.statement.SqlStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WordMethodDao extends BaseDao {
    public WordMethodDao() {
        createWordMethodTable();
        ensureVocabularyColumn();
    }

    private void createWordMethodTable() {
        String sql = "CREATE TABLE IF NOT EXISTS  wordmethod(" +
                "  id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "  vocabularyId INTEGER," +
                "  wordid INTEGER," +
                "  word VARCHAR," +
                "  content VARCHAR" +
                "  )";
        database.execute(new SqlStatement(sql, new Object[0]));
    }

    public void insertUserMethod(int vocabularyId, int wordid, String word, String content) {
        String sql = "insert into wordmethod (vocabularyId,wordid,word,content) values (?,?,?,?)";
        database.execute(new SqlStatement(sql, new Object[]{vocabularyId, wordid, word, content}));
    }

    /**
     * Matches on wordid only, so rows for every vocabularyId come back. Returns null when there
     * are none.
     */
    public List<UserMethodDto> getUserMethods(int wordid) {
        String sql = "select * from wordmethod where wordid=?";
        List<Map<String, String>> list = database.query(new SqlStatement(sql, new String[]{String.valueOf(wordid)}));

        return toUserMethodDtos(list);
    }

    private List<UserMethodDto> toUserMethodDtos(List<Map<String, String>> list) {
        int count = list == null ? 0 : list.size();
        if (count <= 0) return null;

        List<UserMethodDto> re_list = new ArrayList<>(count);

        for (Map<String, String> map : list) {
            UserMethodDto dto = new UserMethodDto();
            // Each row needs a numeric vocabularyId and wordid, or Integer.parseInt throws.
            dto.setVocabularyId(Integer.parseInt(map.get("vocabularyId")));
            dto.setWordid(Integer.parseInt(map.get("wordid")));
            dto.setContent(map.get("content"));
            dto.setWord(map.get("word"));
            re_list.add(dto);
        }

        return re_list;
    }

    private void ensureVocabularyColumn() {
        SchemaDao schemaDao = new SchemaDao();
        boolean hasClmn = schemaDao.hasColumn("wordmethod", "vocabularyId");
        if (!hasClmn) {
            // Rows already in the table get the default 0 for the new column.
            schemaDao.execSql("alter table wordmethod add column vocabularyId int default 0");
        }
    }
}
