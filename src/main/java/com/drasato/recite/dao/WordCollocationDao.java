/*
 * Loads the collocations linked to one word within one vocabulary through
 * vocabulary_word_col_mapping and groups them by their type value.
 */
package com.drasato.recite.dao;

import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.models.model.WordCollocationModel;
import app.core.base.data.db.statement.SqlStatement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 单词搭配
 */
public class WordCollocationDao extends BaseDao {

    /**
     * Returns null, not an empty map, when no collocation is mapped for this word and vocabulary
     * pair.
     */
    public HashMap<Integer, List<WordCollocationModel>> getCollocationsByWord(int wordId, int vocabularyId) {
        String sql = "select * from word_collocation where id in (select distinct collocationId from vocabulary_word_col_mapping where wordId=? and vocabularyId=?)";
        SqlStatement sqlStatement = new SqlStatement(sql, new String[]{String.valueOf(wordId), String.valueOf(vocabularyId)});
        List<Map<String, String>> result = database.query(sqlStatement);
        if (result == null || result.size() == 0) {
            return null;
        }
        return parseTables(result);
    }

    /**
     * Makes one list per type, creating it on first use and keeping query row order. For example,
     * rows (id 1, type 2), (4, type 1) and (6, type 2) give {1=[4], 2=[1, 6]}. A row with no type
     * is grouped under whatever getType returns while the type is unset.
     */
    private HashMap<Integer, List<WordCollocationModel>> parseTables(List<Map<String, String>> collocations) {
        HashMap<Integer, List<WordCollocationModel>> datas = new HashMap<Integer, List<WordCollocationModel>>();
        int size = collocations == null ? 0 : collocations.size();

        for (int i = 0; i < size; i++) {
            Map<String, String> temp = collocations.get(i);
            WordCollocationModel cModel = new WordCollocationModel();

            String id = temp.get("id");
            if (!StringUtils.isEmpty(id)) {
                cModel.setId(Integer.parseInt(id));
            }
            String type = temp.get("type");
            if (!StringUtils.isEmpty(type)) {
                cModel.setType(Integer.parseInt(type));
            }
            cModel.setContent(temp.get("content"));

            int cType = cModel.getType();
            List<WordCollocationModel> collocList = datas.get(cType);
            if (collocList == null) {
                collocList = new ArrayList<>();
                datas.put(cType, collocList);
            }
            collocList.add(cModel);
        }

        return datas;
    }

}
