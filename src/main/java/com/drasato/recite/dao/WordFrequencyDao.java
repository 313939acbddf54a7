/*
 * Returns the frequency text of one word in one deck, found through vocabulary_frequency_mapping.
 */
package com.drasato.recite.dao;

import app.core.base.data.db.statement.SqlStatement;
import com.drasato.recite.util.Logger;

import java.util.List;
import java.util.Map;

/**
 * 单词词频查询
 */
public class WordFrequencyDao extends BaseDao {

    /**
     * The word id is bound first and deckId is bound as vocabularyId. Null means no match, only
     * the first row counts, and a failure while reading it is logged and also yields null.
     */
    public String queryFrequency(int deckId, int wordId) {
        String sql = "select frequency from word_frequency where id = (select frequencyId from vocabulary_frequency_mapping where wordId=? and vocabularyId=?)";
        SqlStatement request = new SqlStatement(sql, new String[]{String.valueOf(wordId), String.valueOf(deckId)});
        List<Map<String, String>> tables = database.query(request);
        if (tables == null || tables.size() == 0) {
            return null;
        }

        String frequency = null;
        try {
            frequency = tables.get(0).get("frequency");
        } catch (Exception e) {
            Logger.debug("queryFrequency", e);
        }
        return frequency;
    }
}
