/*
 * Looks up the word root of a word and the other words that share that root. queryRoot joins the
 * mapping table with word_roots and builds a RootModel from the first match. queryRelatedWords
 * fetches brief definitions of type CH_BRIEFDEF for up to ten rows of other words under a root,
 * and folds the rows of one word into a single WordModel.
 */
package com.drasato.recite.dao;

import app.core.base.data.db.statement.SqlStatement;
import com.drasato.recite.util.Logger;
import com.drasato.recite.dbsync.WordCategories;
import com.drasato.recite.models.model.BriefdefModel;
import com.drasato.recite.models.model.RootModel;
import com.drasato.recite.models.model.WordModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RootDao extends BaseDao {

    /**
     * Only the first row is used, so a word mapped to several roots yields just one of them.
     */
    public RootModel queryRoot(int wordId) {
        String sql = "select t.id as rootid, " +
                "t.root as root, " +
                "t.similar as similar, " +
                "t.definition as d, " +
                "t.rootType as type from word_root_mapping m, word_roots t " +
                "where m.rootId = t.id and m.wordId=?";
        SqlStatement request = new SqlStatement(sql, new String[]{String.valueOf(wordId)});
        List<Map<String, String>> tables = database.query(request);
        if (tables == null || tables.size() == 0) {
            return null;
        }

        return parseTables(tables);
    }

    public List<WordModel> queryRelatedWords(int rootId, int wordId) {
        long startTime = System.currentTimeMillis();
        int briefdefType = WordCategories.BriefDefType.CH_BRIEFDEF.getCode();
        // The limit of ten counts definition rows, not words, so a word with several definitions
        // takes several of the ten slots.
        String sql = "select a.wordPro, a.definition, b.word from " +
                "word_briefdef a, word b " +
                "where b.id!=? and " +
                "a.wordId = b.id and " +
                "a.defType=?" +
                " and b.id in (select wordId from word_root_mapping where rootId=?) limit 0,10";
        SqlStatement request = new SqlStatement(sql, new String[]{String.valueOf(wordId), String.valueOf(briefdefType), String.valueOf(rootId)});
        List<Map<String, String>> tables = database.query(request);
        if (tables == null || tables.size() == 0) {
            return null;
        }
        Logger.debug("mylog", "第二种查询所需要的时间：" + (System.currentTimeMillis() - startTime));

        // merge rows of the same word into one model with several brief definitions
        ArrayList<WordModel> models = new ArrayList<>();
        // Walking from the end and removing each row empties the list the query returned, and the
        // models come out in reverse row order. Rows (run, v), (run, n), (go, v) give go with one
        // definition, then run with n and v.
        for (int i = tables.size() - 1; i >= 0; --i) {
            boolean isExist = false;
            Map<String, String> tmpItem = tables.remove(i);

            String tmWord = tmpItem.get("word");
            String wordPro = tmpItem.get("wordPro");
            String tmDef = tmpItem.get("definition");
            int size = models.size();
            for (int j = 0; j < size; ++j) {
                WordModel wm = models.get(j);
                // Words are matched exactly with String.equals, so the match is case-sensitive.
                if (!wm.getWord().equals(tmWord)) {
                    continue;
                }
                List<BriefdefModel> briefArrs = wm.getBriefdefModels();
                if (briefArrs == null) {
                    briefArrs = new ArrayList<BriefdefModel>();
                }

                briefArrs.add(new BriefdefModel(wordPro, tmDef));
                isExist = true;
                break;
            }

            if (!isExist) {
                WordModel wm = new WordModel();
                wm.setWord(tmWord);
                List<BriefdefModel> briefArrs = new ArrayList<BriefdefModel>();
                briefArrs.add(new BriefdefModel(wordPro, tmDef));
                wm.setBriefdefModels(briefArrs);
                models.add(wm);
            }
        }

        Logger.debug("mylog", "第二种方法共计查询所花费的时间: " + (System.currentTimeMillis() - startTime) + " ,词根数量： " + models.size());

        return models;
    }

    /**
     * Only the first row is read. If id or type is missing or not numeric, the exception is logged
     * and the partly filled model is still returned, so the result is never null.
     */
    public RootModel parseTables(List<Map<String, String>> tables) {
        RootModel model = new RootModel();
        Map<String, String> map = tables.get(0);
        try {
            model.setId(Integer.parseInt(map.get("rootid")));
            model.setRoot(map.get("root"));
            model.setSimilar(map.get("similar"));
            model.setDefinition(map.get("d"));
            model.setRootType(Integer.parseInt(map.get("type")));
        } catch (Exception e) {
            Logger.debug("parse root error:", e);
        }
        return model;
    }
}
