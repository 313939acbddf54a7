/*
 * Stores per-deck display switches in the vocabulary_display_switch table, whose vocabularyId
 * column holds the deck id. The constructor makes sure the table exists, so later calls run
 * against it. Rows are read back per deck, removed per deck, and written through caller-supplied
 * SQL in one batch.
 */
package com.drasato.recite.dao;

import app.core.base.data.db.statement.SqlStatement;
import com.drasato.recite.models.model.DeckDisplaySwitchModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DeckDisplaySwitchDao extends BaseDao {

    /**
     * Table creation runs on every construction and has no effect once the table exists, because
     * of IF NOT EXISTS.
     */
    public DeckDisplaySwitchDao() {
        super();
        createTable();
    }

    private void createTable() {
        String sql = "create table IF NOT EXISTS vocabulary_display_switch (id INTEGER PRIMARY KEY, vocabularyId INTEGER NOT NULL DEFAULT '0', switchName VARCHAR DEFAULT NULL, display SMALLINT NOT NULL DEFAULT '0', type INTEGER NOT NULL DEFAULT '0', version INTEGER NOT NULL DEFAULT '0')";
        SqlStatement request = new SqlStatement(sql, new Object[0]);
        database.exists(request);
    }

    /**
     * Returns null rather than an empty list when the deck has no rows, so callers must check for
     * null.
     */
    public ArrayList<DeckDisplaySwitchModel> queryByDeck(int deckId) {
        String sql = "select * from vocabulary_display_switch where vocabularyId=?";

        SqlStatement request = new SqlStatement(sql, new String[]{"" + deckId});
        List<Map<String, String>> tables = database.query(request);
        if (tables == null || tables.size() == 0) {
            return null;
        }

        int count = tables == null ? 0 : tables.size();
        ArrayList<DeckDisplaySwitchModel> datas = new ArrayList<DeckDisplaySwitchModel>(count);
        for (int i = 0; i < count; ++i) {
            Map<String, String> tmpObj = tables.get(i);
            DeckDisplaySwitchModel switchModel = parseSwitchModel(tmpObj);
            datas.add(switchModel);
        }

        return datas;
    }

    /**
     * The id column is not read. Integer.parseInt throws NumberFormatException if vocabularyId,
     * display, type or version is missing or not numeric, while switchName may stay null.
     */
    private DeckDisplaySwitchModel parseSwitchModel(Map<String, String> map) {
        if (map == null) {
            return null;
        }

        DeckDisplaySwitchModel switchModel = new DeckDisplaySwitchModel();
        String sVocabularyId = map.get("vocabularyId");
        switchModel.setDeckId(Integer.parseInt(sVocabularyId));


        String switchName = map.get("switchName");
        switchModel.setSwitchName(switchName);

        String sDisplay = map.get("display");
        switchModel.setDisplay(Integer.parseInt(sDisplay));

        String sType = map.get("type");
        switchModel.setType(Integer.parseInt(sType));

        String sVersion = map.get("version");
        switchModel.setVersion(Integer.parseInt(sVersion));

        return switchModel;
    }

    public void deleteByDeck(int deckId) {
        String sql = "delete from vocabulary_display_switch where vocabularyId=?";
        SqlStatement request = new SqlStatement(sql, new String[]{"" + deckId});
        database.exists(request);
    }

    /**
     * Each string becomes a statement with no parameters, so every value must already be written
     * into the SQL text. A null or empty array returns without touching the database.
     */
    public void executeBatch(String[] insertSql) {
        int size = insertSql == null ? 0 : insertSql.length;
        if (size <= 0)  {
            return ;
        }
        SqlStatement[] requests = new SqlStatement[size];
        for (int i = 0; i < size; ++i) {
            String sql = insertSql[i];
            requests[i] = new SqlStatement(sql, new String[0]);
        }
        database.executeBatch(requests);
    }
}
