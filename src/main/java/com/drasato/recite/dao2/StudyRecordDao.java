/*
 * Records study progress per vocabulary id in the studyRecord table, with the date held in
 * seconds. insertRecord writes full rows of type 1, and insertSimpleRecord writes rows of type 2
 * that hold only the id and date and leave the count columns null. hasRecordOnDate and
 * updateRecord match rows by the same local-calendar-day test, so the check tells whether an
 * update on that date will find a row. listByType reads rows back as StudyRecordBean objects with
 * the date formatted as yyyy-MM-dd.
 */
package com.drasato.recite.dao2;

import com.drasato.recite.dbsync.ListUtils;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.models.model.StudyRecordBean;
import com.drasato.recite.dbsync.ListUtils;

import app.core.base.data.db.statement.SqlStatement;
import com.drasato.recite.dbsync.DateUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StudyRecordDao extends BaseDao {
    public StudyRecordDao() {
        super();
        createTable();
    }

    private void createTable() {
        String sql = "CREATE TABLE if not exists studyRecord ("
                + "  id integer PRIMARY KEY AUTOINCREMENT,"
                + "  vocabularyId integer NOT NULL,"
                + "  date long NOT NULL DEFAULT('0'),"
                + "  shouldWordSize int, studied int, " + " allStudy int,"
                + "  reviewed int," + "  allReview int,"
                + "  errorWordSize int,"
                + "  type tinyint NOT NULL DEFAULT('1')"
                + ");";
        database.execute(new SqlStatement(sql, new Object[0]));
    }

    public void insertRecord(int vocabularyId, long learnDate, int studied,
                             int allStudy, int shouldWordSize, int reviewed, int allReview,
                             int errorWordSize) {

        String sql = "insert into studyRecord (vocabularyId, date, studied, "
                + "allStudy, shouldWordSize, reviewed, allReview, errorWordSize, type) values(?,?,?,?,?,?,?,?,?)";
        database.execute(new SqlStatement(sql, new Object[] { vocabularyId, learnDate,
                studied, allStudy,
                shouldWordSize, reviewed, allReview,
                errorWordSize, 1 }));
    }

    public void insertSimpleRecord(int vocabularyId, long learnDate) {

        String sql = "insert into studyRecord (vocabularyId, date, type) values (?,?,?)";
        database.execute(new SqlStatement(sql, new Object[] { vocabularyId, learnDate, 2 }));
    }

    public boolean hasRecordOnDate(int vid, long date) {

        // The date is concatenated into the SQL and read with SQLite's unixepoch modifier, so it
        // must be in seconds. A stored 09:00 and a given 21:00 on the same local day match, while
        // 23:59 and 00:01 of the next day do not.
        String sql = "select count(vocabularyId) as sum from studyRecord where vocabularyId=?"
                + " and date(datetime(date, 'unixepoch', 'localtime')) = date(datetime("
                + date + " , 'unixepoch', 'localtime'))";
        List<Map<String, String>> list = database.query(new SqlStatement(sql, new String[]{ "" + vid}));
        if (ListUtils.isEmpty(list)) {
            return false;
        }

        // A missing or non-numeric sum is treated as no record rather than thrown.
        int count = 0;
        try {
            Map<String, String> result = list.get(0);
            count = Integer.parseInt(result.get("sum"));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return count > 0;
    }

    public void updateRecord(int vocabularyId, long date, int studied,
                             int allStudy, int shouldWordSize, int reviewed, int allReview,
                             int errorWordSize) {

        // Rows match by local day, not exact time, and the date column is overwritten with the new
        // value, so repeated updates in one day leave the row carrying the latest time. Rows of
        // type 2 on that day are updated too, since type is not in the where clause.
        String sql = "update studyRecord set date=?, studied=?, allStudy=?, shouldWordSize=?, "
                + "reviewed=?, allReview=?, errorWordSize=? where vocabularyId=?"
                + " and date(datetime(date, 'unixepoch', 'localtime')) = date(datetime("
                + date + " , 'unixepoch', 'localtime'))";

        database.execute(new SqlStatement(sql, new Object[] { date, studied, allStudy,
                shouldWordSize, reviewed, allReview, errorWordSize, vocabularyId }));
    }

    public void deleteByType(int type) {
        String sql = "delete from studyRecord where type = ?";
        database.execute(new SqlStatement(sql, new Object[] { type }));
    }

    public void deleteByVocabulary(int vocabularyId) throws Exception {
        String sql = "delete from studyRecord where vocabularyId = ?";
        // Unlike the other writers, this uses executeThrowing, so a failed delete reaches the
        // caller as an exception.
        database.executeThrowing(new SqlStatement(sql,
                new Object[] { vocabularyId }));
    }

    public List<StudyRecordBean> listByType(int type) {
        String sql = "select * from studyRecord where type = ?";
        List<Map<String, String>> records = database.query(new SqlStatement(sql,
                new String[]{ "" + type }));
        // An empty result returns null rather than an empty list, so callers must handle both.
        if (ListUtils.isEmpty(records)) {
            return null;
        }

        int size = records.size();
        List<StudyRecordBean> datas = new ArrayList<StudyRecordBean>(size);
        for (int i = 0; i < size; i++) {
            try {
                Map<String, String> data = records.get(i);
                StudyRecordBean bean = new StudyRecordBean();
                bean.setVocabularyId(Integer.parseInt(data.get("vocabularyId")));
                // 数据库中的日期以秒存储
                bean.setDate(DateUtils.format("yyyy-MM-dd", Double.valueOf(Double.parseDouble(data.get("date"))).longValue() * 1000));

                // Null or empty columns, as in type 2 rows, are skipped, and the bean keeps its
                // own default for that field.
                String temp = data.get("shouldWordSize");
                if (!StringUtils.isEmpty(temp)) {
                    bean.setShouldWordSize(Integer.parseInt(temp));
                }
                temp = data.get("studied");
                if (!StringUtils.isEmpty(temp)) {
                    bean.setStudied(Integer.parseInt(temp));
                }
                temp = data.get("allStudy");
                if (!StringUtils.isEmpty(temp)) {
                    bean.setAllStudy(Integer.parseInt(temp));
                }
                temp = data.get("reviewed");
                if (!StringUtils.isEmpty(temp)) {
                    bean.setReviewed(Integer.parseInt(temp));
                }
                temp = data.get("allReview");
                if (!StringUtils.isEmpty(temp)) {
                    bean.setAllReview(Integer.parseInt(temp));
                }
                temp = data.get("errorWordSize");
                if (!StringUtils.isEmpty(temp)) {
                    bean.setErrorWordSize(Integer.parseInt(temp));
                }

                datas.add(bean);
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
        }
        return datas;
    }
}
