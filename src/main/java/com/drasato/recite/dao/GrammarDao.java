/*
 * Loads the grammar notes linked to one word within one vocabulary and groups them by grammar
 * type.
 */
package com.drasato.recite.dao;

import app.core.base.data.db.statement.SqlStatement;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.models.model.GrammarModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GrammarDao extends BaseDao {

    /**
     * Returns null when no grammar rows match, so callers cannot rely on getting an empty map.
     */
    public HashMap<Integer, List<GrammarModel>> queryGrammars(int wordId, int vocabularyId) {
        String sql = "select * from word_grammar where id in (select distinct grammarId from vocabulary_grammar_mapping where wordId=? and vocabularyId=?)";
        SqlStatement request = new SqlStatement(sql, new String[]{String.valueOf(wordId), String.valueOf(vocabularyId)});

        List<Map<String, String>> tables = database.query(request);
        if (tables == null || tables.size() == 0) {
            return null;
        }

        return parseTables(tables);
    }


    /**
     * Each row becomes a GrammarModel filed under its type, and each list keeps the row order. A
     * row whose type is empty is filed under whatever getType returns for an unset model. A
     * non-numeric id, wordId or type makes Integer.parseInt throw.
     */
    private HashMap<Integer, List<GrammarModel>> parseTables(List<Map<String, String>> tables) {
        HashMap<Integer, List<GrammarModel>> datas = new HashMap<Integer, List<GrammarModel>>();

        for (Map<String, String> map : tables) {
            GrammarModel gm = new GrammarModel();
            String id = map.get("id");
            if (!StringUtils.isEmpty(id)) {
                gm.setId(Integer.parseInt(id));
            }

            String wId = map.get("wordId");
            if (!StringUtils.isEmpty(wId)) {
                gm.setWordId(Integer.parseInt(wId));
            }

            String type = map.get("type");
            if (!StringUtils.isEmpty(type)) {
                gm.setType(Integer.parseInt(type));
            }

            String content = map.get("content");
            if (!StringUtils.isEmpty(content)) {
                gm.setContent(content);
            }

            int itype = gm.getType();
            List<GrammarModel> list = datas.get(itype);
            if (list == null) {
                list = new ArrayList<GrammarModel>();
                datas.put(itype, list);
            }
            list.add(gm);
        }
        return datas;
    }
}
