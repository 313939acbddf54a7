/*
 * Reads the example sentences linked to one word in one vocabulary through
 * vocabulary_word_sentence_mapping. The three queries share that lookup and differ in what they
 * return: the sentences of one type as a list, all sentences grouped by type, or just their sound
 * file names. Each returns null when nothing matches. Both model parsers fill the same fields,
 * setting a text field only when it is non-empty and a number only when it is present.
 */
package com.drasato.recite.dao;

import app.core.base.data.db.statement.SqlStatement;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.models.model.SentenceModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SentenceDao extends BaseDao {

    /**
     * 根据句子类型查找句子列表
     */
    public List<SentenceModel> querySentencesByType(int wordId, int vocabularyId, int type) {
        // The type is bound first because its placeholder comes first in the SQL text, followed by
        // wordId and vocabularyId.
        String sql = "select * from word_sentences where type=? and id in (select sentenceId from vocabulary_word_sentence_mapping where wordId=? and vocabularyId=?)";
        SqlStatement request = new SqlStatement(sql, new String[]{String.valueOf(type), String.valueOf(wordId), String.valueOf(vocabularyId)});
        List<Map<String, String>> tables = database.query(request);
        if (tables == null || tables.size() == 0) {
            return null;
        }

        return parseSentences(tables);
    }

    /**
     * 查询例句，按照类型进行分类
     */
    public HashMap<Integer, List<SentenceModel>> querySentencesGrouped(int wordId, int vocabularyId) {
        // Grouping happens in Java, not in SQL, so this query fetches every linked sentence of any
        // type.
        String sql = "select * from word_sentences where id in (select sentenceId from vocabulary_word_sentence_mapping where wordId=? and vocabularyId=?)";
        SqlStatement request = new SqlStatement(sql, new String[]{String.valueOf(wordId), String.valueOf(vocabularyId)});
        List<Map<String, String>> tables = database.query(request);
        if (tables == null || tables.size() == 0) {
            return null;
        }

        return parseTables(tables);
    }

    /**
     * The parameters arrive as vocabularyId then wordId, but wordId is bound first to match the
     * placeholder order.
     */
    public String[] querySoundFiles(int vocabularyId, int wordId) {
        String sql = "select soundFile from word_sentences where id in (select sentenceId from vocabulary_word_sentence_mapping where wordId=? and vocabularyId=?)";
        SqlStatement request = new SqlStatement(sql, new String[]{String.valueOf(wordId), String.valueOf(vocabularyId)});
        List<Map<String, String>> tables = database.query(request);
        if (tables == null || tables.size() == 0) {
            return null;
        }
        return parseSoundFiles(tables);
    }


    /**
     * Sentences are filed under their parsed type, and each list keeps the row order. A row
     * without a type lands under the type an unset SentenceModel reports. Types 1, 2, 1 give a map
     * where 1 holds two sentences and 2 holds one.
     */
    private HashMap<Integer, List<SentenceModel>> parseTables(List<Map<String, String>> tables) {
        HashMap<Integer, List<SentenceModel>> datas = new HashMap<Integer, List<SentenceModel>>();
        int size = tables == null ? 0 : tables.size();
        for (int i = 0; i < size; ++i) {
            Map<String, String> temp = tables.get(i);
            SentenceModel model = new SentenceModel();
            String id = temp.get("id");
            if (!StringUtils.isEmpty(id)) {
                model.setId(Integer.parseInt(id));
            }

            String type = temp.get("type");
            if (!StringUtils.isEmpty(type)) {
                model.setType(Integer.parseInt(type));
            }

            String content = temp.get("content");
            if (!StringUtils.isEmpty(content)) {
                model.setContent(content);
            }

            String translation = temp.get("translation");
            if (!StringUtils.isEmpty(translation)) {
                model.setTranslation(translation);
            }

            String soundFile = temp.get("soundFile");
            if (!StringUtils.isEmpty(soundFile)) {
                model.setSoundFile(soundFile);
            }

            int cType = model.getType();
            List<SentenceModel> list = datas.get(cType);
            if (list == null) {
                list = new ArrayList<SentenceModel>();
                datas.put(cType, list);
            }
            list.add(model);
        }
        return datas;
    }

    /**
     * Fills the same fields as parseTables but returns one flat list in row order.
     */
    private List<SentenceModel> parseSentences(List<Map<String, String>> tables) {
        List<SentenceModel> models = new ArrayList<SentenceModel>();
        for (Map<String, String> map : tables) {
            SentenceModel model = new SentenceModel();
            String id = map.get("id");
            if (!StringUtils.isEmpty(id)) {
                model.setId(Integer.parseInt(id));
            }

            String content = map.get("content");
            if (!StringUtils.isEmpty(content)) {
                model.setContent(content);
            }

            String translation = map.get("translation");
            if (!StringUtils.isEmpty(translation)) {
                model.setTranslation(translation);
            }

            String soundFile = map.get("soundFile");
            if (!StringUtils.isEmpty(soundFile)) {
                model.setSoundFile(soundFile);
            }

            String type = map.get("type");
            if (!StringUtils.isEmpty(type)) {
                model.setType(Integer.parseInt(type));
            }
            models.add(model);
        }
        return models;
    }

    /**
     * There is one slot per row, and an empty soundFile leaves its slot null. The array length
     * therefore equals the row count, and callers must skip nulls.
     */
    private String[] parseSoundFiles(List<Map<String, String>> tables) {
        int size = tables == null ? 0 : tables.size();
        String[] datas = new String[size];
        for (int i = 0; i < size; ++i) {
            Map<String, String> map = tables.get(i);
            String fn = map.get("soundFile");
            if (!StringUtils.isEmpty(fn)) {
                datas[i] = fn;
            }
        }
        return datas;
    }

}
