/*
 * Stores the ids of guides already shown as one dash-joined string, e.g. "1-3-4", in the single
 * row of the game_config table. getShowGuides parses that string into ints; addGuide reads it,
 * appends a new id and rewrites the row.
 */
package com.drasato.recite.db;

import com.drasato.recite.dbsync.ListUtils;
import com.drasato.recite.util.AppLogger;
import com.drasato.recite.dbsync.StringUtils;

import java.util.List;
import java.util.Map;

public class GuideDao extends BaseDao {

    /**
     * 获取显示过的引导id
     */
    public int[] getShowGuides() {

        String sql = "select guides from game_config";
        List<Map<String, String>> maps = dbOperator.query(new SqlRequest(sql, new String[]{}));

        // Null covers no row, an empty string and a failed query alike.
        if (ListUtils.isEmpty(maps)) {
            return null;
        }

        String content = maps.get(0).get("guides");
        if (StringUtils.isEmpty(content))
            return null;
        AppLogger.logDebug("getShowGuides-----------------"+content);
        String[] tmpStrs = content.split("-");
        int len = tmpStrs.length;
        if (len == 0)
            return null;
        int[] guides = new int[len];
        for (int i = 0; i < len; i++) {
            // A non-numeric piece throws NumberFormatException, which is not caught here.
            guides[i] = Integer.parseInt(tmpStrs[i]);
        }

        return guides;
    }

    /**
     * 添加引导id
     */
    public void addGuide(int guideIndex) {
        int[] guides = getShowGuides();
        String strGuide  = "";
        if (guides == null) {
            strGuide = String.valueOf(guideIndex);
            AppLogger.logDebug("strGuid================guides=null--------------"+strGuide+" ,guideIndex: "+guideIndex);
        } else {
            int len = guides.length;
            StringBuffer sb = new StringBuffer();
            boolean hasExist = false;
            for (int i = 0; i < len; i++) {
                int temp = guides[i];
                sb.append(temp);
                sb.append("-");
                // An id already present ends the call without any write, keeping the stored ids
                // unique.
                if (temp == guideIndex) {
                    return;
                }
            }
            if (!hasExist) {
                sb.append(guideIndex);
            }
            // e.g. stored [1, 3] and guideIndex 5 give "1-3-5".
            strGuide = sb.toString();
            AppLogger.logDebug("strGuid================guides=-----else---------"+strGuide);
        }
        // game_config has no key, so the replace acts as an insert; deleting all rows first keeps
        // a single row.
        clearGuides();
        String sql = "replace into game_config (guides) values (?)";
        dbOperator.execSql(new SqlRequest(sql, new Object[]{strGuide}));
    }

    private void clearGuides() {
        String sqlDel = "delete from game_config";
        dbOperator.execSql(new SqlRequest(sqlDel, new Object[]{}));
    }

    /**
     * 建表
     */
    @Override
    public void createTable() {
        String tabSql = "create table if not exists game_config (guides varchar(100))";
        dbOperator.execSql(new SqlRequest(tabSql, new String[]{}));
    }
}
