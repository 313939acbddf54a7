/*
 * Loads the anagram entries linked to one word within one vocabulary and returns them grouped by
 * their type code. findAnagrams runs one query that picks anagram ids through the
 * vocabulary_anagram_mapping table. parseAnagrams then turns each raw column map into an
 * AnagramModel and puts it into the bucket for its type.
 */
package com.drasato.recite.dao;

import app.core.base.data.db.statement.SqlStatement;
import com.drasato.recite.models.model.AnagramModel;
import com.drasato.recite.dbsync.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnagramDao extends BaseDao {


    /**
     * 得到当前单词答案形式的数据，按类型分组
     *
     * @param wId
     * @param vocabularyId
     */
    public HashMap<Integer, List<AnagramModel>> findAnagrams(int wId, int vocabularyId) {
        String searchSql = "select * from word_anagram where id in (select anagramId from vocabulary_anagram_mapping where wordId=? and vocabularyId=?)";
        SqlStatement sqlRequest = new SqlStatement(searchSql, new String[]{String.valueOf(wId),String.valueOf(vocabularyId)});
        List<Map<String, String>> temps = database.query(sqlRequest);
        // No matching rows gives null rather than an empty map, so callers must check for null.
        if (temps == null || temps.size() == 0) {
            return null;
        }
        return parseAnagrams(temps);
    }

    private HashMap<Integer, List<AnagramModel>> parseAnagrams(List<Map<String, String>> datas) {

        HashMap<Integer, List<AnagramModel>> models = new HashMap<Integer, List<AnagramModel>>();
        int len = datas == null ? 0 : datas.size();
        for (int i = 0; i < len; i++) {
            Map<String, String> temp = datas.get(i);
            AnagramModel aModel = new AnagramModel();
            String id = temp.get("id");
            if (!StringUtils.isEmpty(id)) {
                aModel.setId(Integer.parseInt(id));
            }
            aModel.setAnagram(temp.get("anagram"));
            String type = temp.get("type");
            if (!StringUtils.isEmpty(type)) {
                aModel.setType(Integer.parseInt(type));
            }

            // Rows are grouped by the model's type, and a row with an empty type keeps whatever
            // type a new AnagramModel starts with. Example: types 1, 1, 2 give {1=[first, second],
            // 2=[third]}, with each list in query order.
            int cType = aModel.getType();
            List<AnagramModel> list = models.get(cType);
            if (list == null) {
                list = new ArrayList<AnagramModel>();
                models.put(cType, list);
            }

            list.add(aModel);

        }
        return models;
    }


}
