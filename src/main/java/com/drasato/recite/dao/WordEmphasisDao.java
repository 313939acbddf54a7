/*
 * Returns the stress marking text of one word in one deck, found through
 * vocabulary_emphasis_mapping.
 */
package com.drasato.recite.dao;

import app.core.base.data.db.statement.SqlStatement;
import com.drasato.recite.util.Logger;

import java.util.List;
import java.util.Map;

/**
 * 单词重音相关查询
 */
public class WordEmphasisDao extends BaseDao {

    /**
     * The word id is bound first and the deck id is bound as vocabularyId, as the placeholders
     * require. Null comes back when nothing matches, and only the first row is read.
     */
    public String queryEmphasis(int deckId, int wordId) {
        String sql = "select emphasis from word_emphasis where id = (select emphasisId from vocabulary_emphasis_mapping where wordId=? and vocabularyId=?)";
        SqlStatement request = new SqlStatement(sql, new String[]{String.valueOf(wordId), String.valueOf(deckId)});
        List<Map<String, String>> tables = database.query(request);
        if (tables == null || tables.size() == 0) {
            return null;
        }

        String emphasis = null;
        try {
            emphasis = tables.get(0).get("emphasis");
        } catch (Exception e) {
            Logger.debug("queryAnagram", e);
        }
        return emphasis;
    }
}
