/*
 * Loads the method entries linked to one word within one vocabulary and maps each word_method row
 * to a MethodModel.
 */
package com.drasato.recite.dao;

import app.core.base.data.db.statement.SqlStatement;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.models.model.MethodModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MethodDao extends BaseDao {

    /**
     * Returns null, not an empty list, when no rows match.
     */
    public List<MethodModel> queryMethods(int wordId, int vocabularyId) {
        String sql = "select * from word_method where id in (select methodId from vocabulary_word_method_mapping where wordId=? and vocabularyId=?)";
        SqlStatement request = new SqlStatement(sql, new String[]{String.valueOf(wordId), String.valueOf(vocabularyId)});

        List<Map<String, String>> tables = database.query(request);
        if (tables == null || tables.size() == 0) {
            return null;
        }

        return parseTables(tables);
    }

    /**
     * id and type are set only when present, while content is copied as it is and can be null. The
     * list order follows the row order, and a non-numeric id or type makes Integer.parseInt throw.
     */
    public List<MethodModel> parseTables(List<Map<String, String>> tables) {
        List<MethodModel> models = new ArrayList<MethodModel>();
        for (Map<String, String> map : tables) {
            MethodModel model = new MethodModel();
            String id = map.get("id");
            if (!StringUtils.isEmpty(id)) {
                model.setId(Integer.parseInt(id));
            }

            String sType = map.get("type");
            if (!StringUtils.isEmpty(sType)) {
                model.setType(Integer.parseInt(sType));
            }

            String content = map.get("content");
            model.setContent(content);

            models.add(model);
        }
        return models;
    }
}
