/*
 * Reads and pages a word book's study data for list screens: words still to learn, words already
 * studied with their next-review timing, and words marked as known in answerrecords. Most queries
 * union a per-book deck table and a per-book today table, both named through DbSchema, so one
 * bookid selects both tables. Row maps from database.query go through fillDetails into DeckDetail
 * lists, or through fillWordModels into WordEtcModel lists that load each word via WordDao.
 * markWordUnknown is the only writer: it clears the known flag and moves the word's due date in
 * both tables.
 */
package com.drasato.recite.dao2;

import com.drasato.recite.database.DbSchema;
import com.drasato.recite.dao.WordDao;
import com.drasato.recite.dbsync.DateUtils;
import com.drasato.recite.dbsync.ReviewScheduler;
import com.drasato.recite.models.model.DeckDetail;
import com.drasato.recite.models.model.ETCModel;
import com.drasato.recite.models.model.WordModel;
import com.drasato.recite.models.vmodel.WordEtcModel;
import app.core.base.data.db.statement.SqlStatement;
import com.drasato.recite.util.Logger;
import com.drasato.recite.dbsync.DateUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EtcDao extends BaseDao {
    /**
     * Builds one DeckDetail per row and replaces the model's list. Every row must hold a numeric
     * wordid. A row holding both answedate and studydate ends with the studydate value, because
     * that one is set second.
     */
    private void fillDetails(List<Map<String, String>> list, ETCModel model) {

        List<DeckDetail> details = new ArrayList<DeckDetail>();
        for (Map<String, String> map : list) {
            DeckDetail detail = new DeckDetail();
            detail.setWordId(Integer.parseInt(map.get("wordid")));

            if (map.containsKey("answedate")) {
                String duedateStr = map.get("answedate");
                detail.setDuedate(duedateStr);
            }

            if (map.containsKey("studydate")) {
                //如果有这个，代表get的是待复习单词的dao
                String duedateStr = map.get("studydate");
                detail.setDuedate(duedateStr);
            }

            // duedate is parsed as a double, truncated, then made relative to
            // DateUtils.todayStartSeconds(). For example, a due value 86400 above that start gives
            // cha 86400, which formatIntervalText turns into the display text. A due value before
            // that start gives a negative interval.
            if (map.containsKey("duedate")) {
                //如果有这个，代表get的是待复习单词的dao
                String duedateStr = map.get("duedate");
                Double d = Double.parseDouble(duedateStr);
                int dueDate = d.intValue();
                int cha = dueDate - DateUtils.todayStartSeconds();
                String showTime = ReviewScheduler.formatIntervalText(cha);
                detail.setDuringDate(showTime);
            }

            details.add(detail);
        }
        model.setList(details);
    }

    /**
     * Counts rows of type 1 in the book's deck table. The count ignores the studying flag.
     */
    public int countStudyingWords(int bookid) {
        Logger.debug("bookid==" + bookid);
        String sql = "select count(wordid) from " + DbSchema.getDeckItemsTableName(bookid) + "  where type = 1";
        int count = database.queryInt(new SqlStatement(sql, new String[]{}));
        return count;
    }

    /**
     * pageIndex is zero-based, because the first bound offset is pageIndex * pageSize, so page 2
     * of size 10 starts at row 20. Returns null when no row comes back. Every row carries the same
     * COU value, the number of distinct to-learn rows over both tables.
     */
    public ETCModel loadPage(int bookid, int pageIndex, int pageSize) {

        //获取待学习
        String sql = "select *,(select count(*) from ( select  wordid,ordinal from "
                + DbSchema.getTodayItemsTableName(bookid) + " where type=0 UNION select wordid,ordinal from "
                + DbSchema.getDeckItemsTableName(bookid) + " where type = 0 and studying=0 )) as " +
                "COU  from ( select  wordid,ordinal from " + DbSchema.getDeckItemsTableName(bookid) + " where type=0 and studying=0" +
                " UNION select wordid,ordinal from " + DbSchema.getTodayItemsTableName(bookid) + " where type = 0 order by ordinal limit ?,? )";

        List<Map<String, String>> list = database.query(new SqlStatement(sql,
                new String[]{String.valueOf(pageIndex * pageSize), String.valueOf(pageSize)}));

        if (list == null || list.size() == 0) {
            return null;
        }

        ETCModel model = new ETCModel();
        fillDetails(list, model);

        // Total pages round up. COU 23 with pageSize 10 gives 23 % 10 = 3, so 23 / 10 + 1 = 3
        // pages, while COU 20 gives exactly 2.
        int sumcou = Integer.parseInt(list.get(0).get("COU"));

        int result = (sumcou % pageSize) == 0 ? (sumcou / pageSize) : ((sumcou / pageSize) + 1);
        model.setSumPage(result);
        model.setCurrentPage(pageIndex);
        return model;
    }

    // 已学过的单词，按学习时间倒序分页
    public ETCModel loadDuePage(int bookid, int pageIndex, int pageSize) {
        // Studied words are deck rows of type 1 that are not studying, plus today rows of type 1
        // or of type 0 with status 3. UNION drops rows identical in all four columns, and the
        // newest studydate comes first.
        String sql = "SELECT * FROM (SELECT wordid,studydate,duedate,ordinal FROM " + DbSchema.getDeckItemsTableName(bookid)
                + " WHERE type=1 AND studying=0  UNION SELECT wordid,studydate,duedate,ordinal FROM " + DbSchema.getTodayItemsTableName(bookid)
                + " WHERE (type=0 AND status=3) or type=1)  ORDER BY studydate desc  limit ?, ? ";

        Logger.debug("---sql--" + sql);
        List<Map<String, String>> list = database.query(new SqlStatement(sql,
                new String[]{String.valueOf(pageIndex * pageSize), String.valueOf(pageSize)}));


        if (list == null || list.size() == 0) {
            return null;
        }

        ETCModel model = new ETCModel();
        fillDetails(list, model);
        return model;
    }

    /**
     * Same query as loadDuePage, but it binds a raw row offset instead of a page index, so callers
     * can fetch any window. Returns null when there are no rows.
     */
    public ETCModel loadStudiedRange(int bookid, int offset, int pageSize) {
        String sql = "SELECT * FROM (SELECT wordid,studydate,duedate,ordinal FROM " + DbSchema.getDeckItemsTableName(bookid)
                + " WHERE type=1 AND studying=0  UNION SELECT wordid,studydate,duedate,ordinal FROM " + DbSchema.getTodayItemsTableName(bookid)
                + " WHERE (type=0 AND status=3) or type=1)  ORDER BY studydate desc  limit ?, ? ";

        Logger.debug("---sql--" + sql);

        List<Map<String, String>> list = database.query(new SqlStatement(sql,
                new String[]{String.valueOf(offset), String.valueOf(pageSize)}));
        if (list == null || list.size() == 0) {
            return null;
        }

        ETCModel model = new ETCModel();
        fillDetails(list, model);
        return model;
    }

    /**
     * Counts the same union that loadDuePage and loadStudiedRange page through, so it gives the
     * total their pages are cut from.
     */
    public int countStudyRecords(int bookid) {
        String sql;
        int count;

        sql = "SELECT count(wordid) FROM (SELECT wordid,studydate,duedate,ordinal FROM " + DbSchema.getDeckItemsTableName(bookid)
                + " WHERE type=1 AND studying=0  UNION SELECT wordid,studydate,duedate,ordinal FROM " + DbSchema.getTodayItemsTableName(bookid)
                + " WHERE (type=0 AND status=3) or type=1)";
        count = database.queryInt(new SqlStatement(sql, new String[]{}));

        return count;
    }

    /**
     * Counts distinct words of this book flagged known with answedate after stamp. This matches
     * the one row per word that loadKnownWords returns.
     */
    public int countKnownWords(int bookid, double stamp) {
        String sql = "select count(distinct(wordid)) from answerrecords where known=1 and bookid=? and answedate>?";
        int count = database.queryInt(new SqlStatement(sql, new String[]{String.valueOf(bookid), String.valueOf(stamp)}));
        return count;
    }

    /**
     * Unlike the page loaders above, an empty result gives an empty ETCModel rather than null.
     * GROUP BY wordid yields one row per word, ordered by answedate with the newest first.
     */
    public ETCModel loadKnownWords(int offset, int pageSize, int bookid, double stamp) {
        String sql = "select wordid, answedate from answerrecords where known=1 and bookid=? and answedate>? group by wordid order by answedate desc limit ?,?";
        List<Map<String, String>> list = database.query(new SqlStatement(sql, new String[]{String.valueOf(bookid), String.valueOf(stamp), String.valueOf(offset), String.valueOf(pageSize)}));
        ETCModel model = new ETCModel();
        if (list == null || list.size() == 0) {
            return model;
        }
        fillWordModels(list, model, bookid);
        return model;
    }

    /**
     * Same query and result as loadKnownWords, including the empty-model return.
     */
    public ETCModel loadRecentKnownWords(int offset, int pageSize, int bookid, double stamp) {
        String sql = "select wordid, answedate from answerrecords where known=1 and bookid=? and answedate>? group by wordid order by answedate desc limit ?,?";
        List<Map<String, String>> list = database.query(new SqlStatement(sql, new String[]{String.valueOf(bookid), String.valueOf(stamp), String.valueOf(offset), String.valueOf(pageSize)}));
        ETCModel model = new ETCModel();
        if (list == null || list.size() == 0) {
            return model;
        }

        fillWordModels(list, model, bookid);
        return model;
    }

    /**
     * Runs three separate statements with no transaction, so a failure part way leaves the earlier
     * updates in place.
     */
    public void markWordUnknown(int bookid, WordEtcModel wordEtcModel) {
        // This matches on wordid and bookid, so only the answerrecords rows of the word in this
        // book are cleared.
        String sql = "UPDATE answerrecords SET known=0 where wordid=? and bookid=?";
        database.query(new SqlStatement(sql, new String[]{String.valueOf(wordEtcModel.getWordModel().getId()), String.valueOf(bookid)}));

        // The due date from DateUtils.secondsAfterDays(1) is concatenated into the SQL text, and
        // only wordid is bound. The deck and today tables are already per book, so they match on
        // wordid alone.
        String sql1 = "UPDATE " + DbSchema.getDeckItemsTableName(bookid) + " SET duedate=" + DateUtils.secondsAfterDays(1) + " where wordid= ?";
        database.query(new SqlStatement(sql1, new String[]{String.valueOf(wordEtcModel.getWordModel().getId())}));

        String sql3 = "UPDATE " + DbSchema.getTodayItemsTableName(bookid) + " SET duedate=" + DateUtils.secondsAfterDays(1) + " where wordid= ?";
        database.query(new SqlStatement(sql3, new String[]{String.valueOf(wordEtcModel.getWordModel().getId())}));

    }

    /**
     * For each row, answedate in seconds is truncated and scaled to milliseconds, so 90.7 becomes
     * 90 and then 90000 ms, shown as a yyyy年MM月dd日 date. Each row creates a WordDao and loads its
     * word separately, so a page of n rows makes n more lookups.
     */
    private void fillWordModels(List<Map<String, String>> list, ETCModel model, int bookid) {
        List<WordEtcModel> etcModels = new ArrayList<WordEtcModel>();
        for (Map<String, String> map : list) {
            int wordID = Integer.parseInt(map.get("wordid"));
            Double dou = Double.parseDouble(map.get("answedate"));
            int ntime = dou.intValue();
            long time = Long.parseLong(ntime + "") * 1000L;
            String date = DateUtils.formatDate("yyyy年MM月dd日", time);
            Logger.debug("date==" + date);
            WordModel wordModel = new WordDao().getWordModel(wordID, bookid);

            WordEtcModel wordEtcModel = new WordEtcModel(wordModel);
            wordEtcModel.setAnserMasterDate(date);
            etcModels.add(wordEtcModel);
        }

        model.setEtcModels(etcModels);
    }
}
