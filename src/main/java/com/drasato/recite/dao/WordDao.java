/*
 * Reads the word table and turns its rows into WordModel objects through toWordModel, looking
 * words up by id, case-insensitively by text, by prefix with paging, or at random. None of the
 * queries filter on vocabulary; methods that take a vocabularyId only copy it onto each returned
 * model. Two helpers take a ready-made comma-separated id list and place it in an IN clause.
 */
package com.drasato.recite.dao;

import com.drasato.recite.dbsync.ListUtils;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.models.model.WordModel;
import app.core.base.data.db.statement.SqlStatement;
import com.drasato.recite.dbsync.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WordDao extends BaseDao {

    public String getWordText(int wordId) {
        String sql = "select word from word where id=?";
        List<Map<String, String>> result = database.query(new SqlStatement(sql, new String[]{String.valueOf(wordId)}));
        if (result == null || result.size() == 0 || result.get(0) == null) {
            return "";
        }
        return result.get(0).get("word");
    }

    public WordModel getWordModel(int wordId, int vocabularyId) {
        String sql = "select * from word where id=?";
        List<Map<String, String>> result = database.query(new SqlStatement(sql, new String[]{String.valueOf(wordId)}));
        if (result == null || result.size() == 0) {
            return null;
        }
        WordModel wordModel = toWordModel(result.get(0));
        wordModel.setVocabularyId(vocabularyId);
        return wordModel;
    }

    /**
     * 查询一个随机的单词
     */
    public String getRandomWord() {
        // limit 0,1 means offset 0 and one row, so SQLite's random() ordering picks a single word;
        // an empty table gives "".
        String sql = "select word from word order by random() limit 0,1";
        List<Map<String, String>> result = database.query(new SqlStatement(sql, new String[0]));
        if (result == null || result.size() == 0 || result.get(0) == null) {
            return "";
        }
        return result.get(0).get("word");
    }

    public WordModel getWordByText(String word) {
        WordModel wordModel = null;

        // lower() on both sides makes "Apple" match "apple", and limit 1 keeps only the first of
        // several matches.
        String sql = "select * from word where lower(word)=lower(?) limit 1";
        List<Map<String, String>> result = database.query(new SqlStatement(sql, new String[]{word}));
        if (result == null || result.size() == 0) {
            return null;
        }
        wordModel = toWordModel(result.get(0));
        return wordModel;
    }

    public WordModel getWordById(int id) {
        WordModel wordModel = null;

        String sql = "select * from word where id=?";
        List<Map<String, String>> result = database.query(new SqlStatement(sql, new String[]{String.valueOf(id)}));
        if (result == null || result.size() == 0) {
            return null;
        }
        wordModel = toWordModel(result.get(0));
        return wordModel;
    }

    /**
     * @param ids 一组wordId，逐个按id查询，查到的结果逐个放到ArrayList里面
     */
    public ArrayList<WordModel> getWordsByIds(List<Integer> ids, int vocabularyId) {
        if (ListUtils.isEmpty(ids)) {
            return null;
        }

        int len = ids.size();
        ArrayList<WordModel> wordModelList = new ArrayList<WordModel>(len);

        for (int i = 0; i < len; i++) {
            int id = ids.get(i);
            WordModel wordModel = getWordById(id);
            if (wordModel == null) {
                continue;
            }
            wordModel.setVocabularyId(vocabularyId);
            wordModelList.add(wordModel);
        }

        return wordModelList;
    }

    public List<WordModel> searchWords(String word, int vocabularyId, int currentPage, int pageSize) {
        List<WordModel> wordModels = null;

        if (StringUtils.isEmpty(word)) {
            return null;
        }

        // currentPage counts from zero: page 2 with pageSize 20 gives limit 40, 20, which returns
        // matches 41 to 60. The pattern word + "%" makes this a prefix match, and any % or _
        // inside word also act as wildcards.
        String sql = "select * from word where word like ? limit " + currentPage * pageSize + ", " + pageSize;
        List<Map<String, String>> result = database.query(new SqlStatement(sql, new String[]{word + "%"}));

        if (result == null) {
            return null;
        }

        int size = result == null ? 0 : result.size();
        if (size == 0) {
            return null;
        }

        wordModels = new ArrayList<>(size);
        for (Map<String, String> map : result) {
            WordModel wordModel = toWordModel(map);
            wordModel.setVocabularyId(vocabularyId);
            wordModels.add(wordModel);
        }

        return wordModels;
    }

    /**
     * Copies only the listed columns and leaves vocabularyId unset. id and hardLevel are parsed
     * only when present and throw NumberFormatException if they are not numeric.
     */
    public WordModel toWordModel(Map<String, String> rowData) {
        WordModel wordModel = new WordModel();
        String id = rowData.get("id");
        if (!StringUtils.isEmpty(id)) {
            wordModel.setId(Integer.parseInt(id));
        }
        wordModel.setWord(rowData.get("word"));
        wordModel.setWordAlt(rowData.get("wordAlt"));
        String hardLevel = rowData.get("hardLevel");
        if (!StringUtils.isEmpty(hardLevel)) {
            wordModel.setHardLevel(Integer.parseInt(hardLevel));
        }
        wordModel.setPhoneticSymbolEn(rowData.get("phoneticSymbolEn"));
        wordModel.setPhoneticSymbolUs(rowData.get("phoneticSymbolUs"));
        wordModel.setUsManSoundFile(rowData.get("usManSoundFile"));
        wordModel.setEnWomenSoundFile(rowData.get("enWomenSoundFile"));


        return wordModel;
    }

    public int countWordsByIds(String sWid) {
        // sWid is pasted into IN (...) as it stands, so it must be a comma-separated list of
        // numbers such as "3,5,8".
        String sql = "select count(id) from word where id in (" + sWid + ")";
        int count = database.executeUpdate(new SqlStatement(sql, new String[0]));
        return count;
    }

    /**
     * Example: "3,5,8" with 5 absent gives "3,8". The order follows the query result, not sWid,
     * and there is no trailing comma; a null result gives "".
     */
    public String getWordIdsJoined(String sWid) {
        String sql = "select id from word where id in (" + sWid + ")";
        List<Map<String, String>> temp = database.query(new SqlStatement(sql, new String[0]));
        int size = 0;
        if(temp != null) {
            size = temp.size();
        }
        StringBuilder existWordIds = new StringBuilder();
        for (int i = 0; i < size; i++) {
            String wid = temp.get(i).get("id");
            existWordIds.append(wid);
            if (i < size - 1) {
                existWordIds.append(",");
            }
        }
        String wSwIds = existWordIds.toString();
        return wSwIds;
    }

}
