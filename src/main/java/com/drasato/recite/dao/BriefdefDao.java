/*
 * Reads short definitions from word_briefdef through vocabulary_word_briefdef_mapping. It can
 * fetch them for one word in a vocabulary, or fetch one random definition from words outside a
 * given id list. Each public query returns null when nothing matches. Otherwise parseBriefdefs
 * builds a flat list or parseBriefdefMap groups the models by definition type. Both parsers map
 * the same columns, so a new column has to be added to both.
 */
package com.drasato.recite.dao;

import app.core.base.data.db.statement.SqlStatement;
import com.drasato.recite.models.model.BriefdefModel;
import com.drasato.recite.dbsync.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BriefdefDao extends BaseDao {

    // 随机取一条不属于给定单词的释义
    public List<BriefdefModel> getRandomBriefdefsExcluding(List<Integer> wId,int vocabularyId, int defType) {

        // The ids are spliced into the SQL text as a comma list rather than bound, so only
        // vocabularyId and defType are parameters.
        String sW = joinIds(wId);

        // order by random() limit 1 means the returned list holds at most one model.
        String sql = "select * from word_briefdef where id in (select briefdefId from vocabulary_word_briefdef_mapping where vocabularyId=? and wordId not in (" + sW + ")) and defType=? order by random() limit 1";
        SqlStatement sqlRequest = new SqlStatement(sql, new String[]{String.valueOf(vocabularyId),String.valueOf(defType)});
        List<Map<String, String>> temps = database.query(sqlRequest);
        // Null, not an empty list, signals that nothing matched.
        if (temps == null || temps.size() == 0) {
            return null;
        }
        return parseBriefdefs(temps);
    }

    /**
     * 得到当前单词答案形式的数据
     *
     * @param wId
     * @param vocabularyId
     * @param defType
     */
    public List<BriefdefModel> getBriefdefs(int wId,int vocabularyId, int defType) {
        // Unlike getBriefdefMap, this limits the result to one defType and keeps query order.
        String sql = "select * from word_briefdef where id in (select briefdefId from vocabulary_word_briefdef_mapping where wordId=? and vocabularyId=?) and defType=?";
        SqlStatement sqlRequest = new SqlStatement(sql, new String[]{String.valueOf(wId),String.valueOf(vocabularyId), String.valueOf(defType)});
        List<Map<String, String>> temps = database.query(sqlRequest);
        if (temps == null || temps.size() == 0) {
            return null;
        }
        return parseBriefdefs(temps);
    }

    /**
     * 得到当前单词答案形式的数据，按释义类型分组
     *
     * @param wId
     * @param vocabularyId
     */
    public HashMap<Integer, List<BriefdefModel>> getBriefdefMap(int wId, int vocabularyId) {
        String sql = "select * from word_briefdef where id in (select briefdefId from vocabulary_word_briefdef_mapping where wordId=? and vocabularyId=?)";
        SqlStatement sqlRequest = new SqlStatement(sql, new String[]{String.valueOf(wId),String.valueOf(vocabularyId)});
        List<Map<String, String>> temps = database.query(sqlRequest);
        if (temps == null || temps.size() == 0) {
            return null;
        }
        return parseBriefdefMap(temps);
    }

    private List<BriefdefModel> parseBriefdefs(List<Map<String, String>> datas) {

        List<BriefdefModel> models = new ArrayList<BriefdefModel>();

        // Empty id, defType or orderNum strings are skipped, leaving the model's initial value for
        // that field; non-numeric text makes parseInt throw NumberFormatException.
        for (Map<String, String> temp : datas) {

            BriefdefModel model = new BriefdefModel();
            String id = temp.get("id");
            if (!StringUtils.isEmpty(id)) {
                model.setId(Integer.parseInt(id));
            }
            model.setWordPro(temp.get("wordPro"));
            model.setDefinition(temp.get("definition"));
            String defType = temp.get("defType");
            if (!StringUtils.isEmpty(defType)) {
                model.setDefType(Integer.parseInt(defType));
            }
            String orderNum = temp.get("orderNum");
            if (!StringUtils.isEmpty(orderNum)) {
                model.setOrderNum(Integer.parseInt(orderNum));
            }

            models.add(model);


        }
        return models;
    }


    /**
     * Uses the same column mapping as parseBriefdefs, then puts each model into a HashMap bucket
     * keyed by definition type.
     */
    private HashMap<Integer, List<BriefdefModel>> parseBriefdefMap(List<Map<String, String>> datas) {

        HashMap<Integer, List<BriefdefModel>> models = new HashMap<Integer, List<BriefdefModel>>();

        for (Map<String, String> temp : datas) {

            BriefdefModel model = new BriefdefModel();
            String id = temp.get("id");
            if (!StringUtils.isEmpty(id)) {
                model.setId(Integer.parseInt(id));
            }
            model.setWordPro(temp.get("wordPro"));
            model.setDefinition(temp.get("definition"));
            String defType = temp.get("defType");
            if (!StringUtils.isEmpty(defType)) {
                model.setDefType(Integer.parseInt(defType));
            }
            String orderNum = temp.get("orderNum");
            if (!StringUtils.isEmpty(orderNum)) {
                model.setOrderNum(Integer.parseInt(orderNum));
            }

            // The grouping key is defType: for types 1 and 2 the result is {1=[...], 2=[...]},
            // with each list in row order.
            int cType = model.getDefType();
            List<BriefdefModel> list = models.get(cType);
            if (list == null) {
                list = new ArrayList<BriefdefModel>();
                models.put(cType, list);
            }

            list.add(model);

        }

        return models;
    }

    private String joinIds(List<Integer> wIds) {
        // Joins ids with commas, so [3, 5, 8] becomes 3,5,8; a null or empty list returns null
        // rather than an empty string.
        int len = wIds == null ? 0 : wIds.size();
        if (len <= 0) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < len; i++) {
            sb.append(wIds.get(i));
            if (i < len - 1) {
                sb.append(",");
            }
        }

        return sb.toString();
    }


}
