/*
 * Reads and writes rows of the answerrecords table. Each row records one answer to a word in a
 * book, and answedate holds a timestamp in seconds. The insert and update methods store the answer
 * fields and set the unknown flag from score. The count and query methods filter by wordtype,
 * bookid and a lower bound on answedate, then turn the result maps into counts, word-id lists,
 * date sets or pages of WordEtcModel. Each method builds a SqlStatement with positional parameters
 * and runs it on the inherited database field, and no state is kept between calls.
 */
package com.drasato.recite.dao2;

import app.core.base.data.db.statement.SqlStatement;
import com.drasato.recite.dbsync.DateUtils;

import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.dbsync.DateUtils;
import com.drasato.recite.model.ReviewMode;
import com.drasato.recite.model.WordStatus;
import com.drasato.recite.models.model.IntensifyWordModel;
import com.drasato.recite.models.model.WordModel;
import com.drasato.recite.models.vmodel.WordEtcModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnswerRecordDao extends BaseDao {

    /**
     * 插入正向默写记录
     *
     * @param wordid       单词id
     * @param questiontype 提示类型
     * @param right        是否正确
     * @param prompt       是否点击提示
     * @param viewcard     是否点击详情
     * @param known        认识程度
     * @param score        默写结果
     * @param costtime     答题耗费时间
     * @param answedate    回答时间  生成时间
     * @param wordtype     单词类型
     * @param bookId       书籍id
     */
    public void insertRecord(int wordid, int questiontype, int right, int prompt,
                             int viewcard, int known,
                             int score, double costtime, double answedate, int wordtype, int bookId) {

        // The column list must match the parameter array one for one. unknown is not a parameter
        // of this method; it is derived from score in the eleventh slot.
        String sql = "insert into answerrecords(questiontype,right,prompt,viewcard,known,score,costtime,answedate,wordtype,bookid,unknown,"
                + "wordid)"
                + "values(?,?,?,?,?,?,?,?,?,?,?,?)";

        // The eleventh value is 1 only when score equals WordStatus.UNKNOW's value and 0 for any
        // other score, so unknown always mirrors score.
        SqlStatement request = new SqlStatement(
                sql,
                new Object[]{
                        questiontype,
                        right,
                        prompt,
                        viewcard,
                        known,
                        score,
                        costtime,
                        answedate,
                        wordtype,
                        bookId,
                        (score == WordStatus.UNKNOW.getValue() ? 1 : 0),
                        wordid});

        database.execute(request);
    }

    /**
     * 更新正向默写记录
     *
     * @param wordId       单词id
     * @param questiontype 提示类型
     * @param right        是否正确
     * @param prompt       是否点击提示
     * @param viewcard     是否点击详情
     * @param known        认识程度
     * @param score        默写结果
     * @param costtime     答题耗费时间
     * @param answedate    回答时间
     * @param wordtype     单词类型
     * @param bookId       书籍id
     */
    public void updateRecord(int wordId,
                             int questiontype,
                             int right,
                             int prompt,
                             int viewcard,
                             int known,
                             int score,
                             double costtime,
                             double answedate,
                             int wordtype,
                             int bookId) {

        // SQLite column names are case-insensitive, so bookId in the where clause is the bookid
        // column. Every row with this book and word is overwritten, not just one.
        String sql = "update answerrecords set questiontype=?, right=?, prompt=?, "
                + "viewcard=?, known=?, score=?, costtime=?, answedate=?, wordtype=?, "
                + "bookid=?, unknown=? where bookId=? and wordid=?";
        // bookId appears twice: first as the new bookid value, then as the filter value before
        // wordId.
        SqlStatement sqlRequest = new SqlStatement(sql, new Object[]{
                questiontype,
                right,
                prompt,
                viewcard,
                known,
                score,
                costtime,
                answedate,
                wordtype,
                bookId,
                (score == WordStatus.UNKNOW.getValue() ? 1 : 0),
                bookId, wordId});
        database.execute(sqlRequest);
    }

    /**
     * 某类型某本书的单词数
     *
     * @param bookId         书籍id
     * @param type           类型
     * @param deckCreateTime 起始时间
     */
    public int countDeckWords(int bookId, int type, String deckCreateTime) {
        // The inner query yields one row per distinct wordid that matches type, book and answedate
        // >= deckCreateTime. The outer count therefore counts words, not answers. For example,
        // three answers for word 5 and one for word 7 give 2.
        String sql = "select count(*) from " +
                "(SELECT count(*),count(distinct wordid) FROM answerrecords where wordtype=? and bookid=? and answedate>=? group by wordid)";

        int count = database.queryInt(new SqlStatement(
                sql,
                new String[]{
                        String.valueOf(type),
                        String.valueOf(bookId),
                        deckCreateTime}));

        return count;
    }

    /**
     * Counts distinct (wordid, bookid) pairs answered in ReviewMode.NEW strictly between the start
     * and end values from DateUtils for the given day. The same word in two books counts twice,
     * and an answer exactly at either bound is excluded.
     */
    public int countWordsOnDay(int day) {
        long fir = DateUtils.getDayStart(day);
        long end = DateUtils.getDayEnd(day);
        String sql =
                "select count(wordid) from (select distinct wordid, bookid from answerrecords where answedate > ? and answedate < ? and wordtype=?)";

        int count = database.queryInt(new SqlStatement(
                sql,
                new String[]{
                        String.valueOf(fir),
                        String.valueOf(end),
                        String.valueOf(ReviewMode.NEW.getType())
                }));

        return count;
    }

    /**
     * 统计最近十天的单词数
     */
    public int[] countWordsLastTenDays() {
        // i=0 queries day 0 and fills index 9, and i=9 queries day -9 and fills index 0. The array
        // therefore runs from day -9 up to day 0.
        int[] datas = new int[10];
        for (int i = 0; i < 10; i++) {
            int count = countWordsOnDay(-i);

            //0 在最后 1值越大 越新
            datas[9 - i] = count;
        }
        return datas;
    }

    /**
     * Sets known, right, prompt and costtime to 0 and sets answedate to the current seconds for
     * every row of this word in this book. score and unknown keep their stored values.
     */
    public void resetWord(int bookId, int wordId) {
        String sql =
                "update answerrecords set known=?, answedate=?, right=?, prompt=?, costtime=? where bookid=? and wordid=?";
        SqlStatement sqlRequest = new SqlStatement(sql,
                new Object[]{0, DateUtils.currentSeconds(), 0, 0, 0, bookId, wordId});
        database.execute(sqlRequest);
    }

    /**
     * Counts distinct (wordid, bookid) pairs with the literal wordtype 1 across all books, with no
     * time bound. The empty parameter array matches the query having no placeholders.
     */
    public int countLearnedWords() {
        String sql = "select count(wordid) from (select distinct wordid, bookid from answerrecords where wordtype = 1)";

        int count = database.queryInt(new SqlStatement(
                sql,
                new String[]{
                }));

        return count;
    }


    /**
     * 这本书这个创建时间以后默写的单词个数
     *
     * @param bookId       书籍id
     * @param bookTestTime 测试时间
     */
    public int countNewWordsSince(int bookId, double bookTestTime) {
        String tab = "answerrecords";
        String sql = "select distinct wordid from " + tab
                + " where answedate>=? and wordtype=? and bookid=?";

        List<Map<String, String>> maps = database.query(new SqlStatement(
                sql
                , new String[]{
                String.valueOf(bookTestTime),
                String.valueOf(ReviewMode.NEW.getType()),
                String.valueOf(bookId)
        }));

        // The distinct query returns one row per word, so its row count is the word count. A null
        // result gives 0.
        int size = 0;
        if (maps != null) {
            size = maps.size();
        }
        return size;
    }

    /**
     * 这本书指定时间内默写过的单词个数
     *
     * @param bookId       书籍id
     * @param beginTime    开始时间戳
     * @param endTime      结束时间戳
     * @param bookTestTime 书籍创建时间
     */
    public int countNewWordsBetween(int bookId, long beginTime,
                                    long endTime, long bookTestTime) {
        String tab = "answerrecords";
        // answedate must lie strictly between beginTime and endTime and also be at or after
        // bookTestTime, so the later of the two lower bounds wins. For example, begin 100, test
        // 150 and end 300 keep answers from 150 through 299.
        String sql = "select distinct wordid from " + tab
                + " where answedate > ? and answedate < ? and answedate>=? and wordtype=? and bookid=?";

        List<Map<String, String>> maps = database.query(new SqlStatement(
                sql
                , new String[]{
                String.valueOf(beginTime),
                String.valueOf(endTime),
                String.valueOf(bookTestTime),
                String.valueOf(ReviewMode.NEW.getType()),
                String.valueOf(bookId)
        }));

        int size = 0;
        if (maps != null) {
            size = maps.size();
        }
        return size;
    }
    /**
     * 在指定时间段内分页查询默写过的词汇
     *
     * @param bookId      本书
     * @param beginTime   开始时间戳
     * @param endTime     结束时间戳
     * @param testtime    测试时间
     * @param offSet      偏移量
     * @param pageSize    分页大小
     */
    public ArrayList<WordEtcModel> queryWordsPage(int bookId, long beginTime,
                                                  long endTime, long testtime, int offSet, int pageSize) {

        List<Map<String, String>> maps;

        // The time window applies only when both bounds are positive. If either is 0 or negative,
        // the else branch runs the same query as queryRecentWords.
        if (beginTime > 0 && endTime > 0) {
            // group by wordid returns one row per word. sDate is answedate converted to a local
            // yyyy-MM-dd date string. limit ?,? takes the offset first, so offSet 20 with pageSize
            // 10 returns the 21st to 30th words.
            String sql = "select wordid, DATE(answedate,'unixepoch', 'localtime') "
                    + "as sDate from answerrecords where answedate > ? and answedate < ?"
                    + " and answedate>=? and wordtype=? and bookid=? group by wordid order by "
                    + "answedate desc limit ?,?";

            maps = database.query(new SqlStatement(
                    sql
                    , new String[]{
                    String.valueOf(beginTime),
                    String.valueOf(endTime),
                    String.valueOf(testtime),
                    String.valueOf(ReviewMode.NEW.getType()),
                    String.valueOf(bookId),
                    String.valueOf(offSet),
                    String.valueOf(pageSize)
            }));

        } else {
            String sql = "select wordid, DATE(answedate,'unixepoch', 'localtime') "
                    + "as sDate from answerrecords where answedate>=? and wordtype=? and bookid=? "
                    + "group by wordid order by answedate desc limit ?,?";
            maps = database.query(new SqlStatement(
                    sql
                    , new String[]{
                    String.valueOf(testtime),
                    String.valueOf(ReviewMode.NEW.getType()),
                    String.valueOf(bookId),
                    String.valueOf(offSet),
                    String.valueOf(pageSize)
            }));
        }

        int size = 0;
        if (maps != null) {
            size = maps.size();
        }

        // An empty page yields a new empty list, never null.
        if (size <= 0) {
            return new ArrayList<>();
        }

        ArrayList<WordEtcModel> wordEtcModels = toWordEtcModels(maps);

        return wordEtcModels;
    }
    /**
     * 分页查询默写过的词汇
     *
     * @param bookId      本书
     * @param testtime    测试时间
     * @param offSet      偏移量
     * @param pageSize    分页大小
     */
    public ArrayList<WordEtcModel> queryRecentWords(int bookId,
                                                    long testtime, int offSet, int pageSize) {

        List<Map<String, String>> maps;
        // Same query as the no-window branch of queryWordsPage: only answedate >= testtime, with
        // no upper bound.
        String sql = "select wordid, DATE(answedate,'unixepoch', 'localtime') "
                + "as sDate from answerrecords where answedate>=? and wordtype=? and bookid=? "
                + "group by wordid order by answedate desc limit ?,?";
        maps = database.query(new SqlStatement(
                sql
                , new String[]{
                String.valueOf(testtime),
                String.valueOf(ReviewMode.NEW.getType()),
                String.valueOf(bookId),
                String.valueOf(offSet),
                String.valueOf(pageSize)
        }));

        int size = 0;
        if (maps != null) {
            size = maps.size();
        }

        if (size <= 0) {
            return new ArrayList<>();
        }

        ArrayList<WordEtcModel> wordEtcModels = toWordEtcModels(maps);

        return wordEtcModels;
    }

    /**
     * 转为WordEtcModel
     *
     * @param maps 至少包括wordId 以及时间
     */
    private ArrayList<WordEtcModel> toWordEtcModels(List<Map<String, String>> maps) {
        int size = 0;
        if (maps != null) {
            size = maps.size();
        }

        if (size <= 0) {
            return new ArrayList<>();
        }

        // Only the word id is set on each WordModel here; each row becomes one WordEtcModel in
        // query order.
        ArrayList<WordEtcModel> wordEtcModels = new ArrayList<>();
        for (Map<String, String> map : maps) {
            String wId = map.get("wordid");
            // sDate comes from SQLite's DATE() as yyyy-MM-dd and is re-rendered in the 年月日 display
            // pattern.
            long dateLong = DateUtils.parseTime(map.get("sDate"), "yyyy-MM-dd");
            String date1 = DateUtils.formatDate("yyyy年MM月dd日", dateLong);

            WordModel wm = new WordModel();
            // Integer.parseInt throws NumberFormatException on a null or non-numeric wordid, and
            // nothing here catches it.
            wm.setId(Integer.parseInt(wId));

            WordEtcModel wordEtcModel = new WordEtcModel(wm);
            wordEtcModel.setAnserMasterDate(date1);
            wordEtcModels.add(wordEtcModel);
        }
        return wordEtcModels;
    }


    /**
     * 最后一次测试的时间
     *
     * @param bookId       本书
     * @param bookTestTime 书籍创建时间
     */
    public long latestAnswerTime(int bookId, long bookTestTime) {
        // The filter is the literal wordtype 0, not a ReviewMode constant. max() picks the newest
        // matching answedate.
        String sql = "select max(answedate) as sDate from answerrecords where "
                + "answedate >= ? and wordtype=0 and bookid=?";

        List<Map<String, String>> maps = database.query(new SqlStatement(
                sql,
                new String[]{
                        String.valueOf(bookTestTime),
                        String.valueOf(bookId),
                }));

        int size = 0;
        if (maps != null) {
            size = maps.size();
        }

        // If sDate is missing or not numeric, the exception below is caught and printed, parseLong
        // stays 0, and the method returns 0.
        if (size <= 0) {
            return 0;
        }

        long parseLong = 0;
        try {
            // Parsing through a double accepts fractional or exponent forms. intValue truncates
            // toward zero and caps at Integer.MAX_VALUE, so 1234.9 becomes 1234.
            Double dou = Double.parseDouble(maps.get(0).get("sDate"));
            int date = dou.intValue();
            parseLong = Long.parseLong(date + "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Converts seconds to milliseconds, so 1234 becomes 1234000.
        long dateLong = parseLong * 1000L;

        return dateLong;
    }


    /**
     * 第一次测试的时间
     *
     * @param bookId       本书
     * @param bookTestTime 书籍创建时间
     */
    public long earliestAnswerTime(int bookId, long bookTestTime) {
        // Unlike latestAnswerTime, there is no wordtype filter, so answers of every type count
        // toward the minimum.
        String sql = "select min(answedate) as sDate from answerrecords where "
                + "answedate >= ? and bookid=?";

        List<Map<String, String>> maps = database.query(new SqlStatement(
                sql,
                new String[]{
                        String.valueOf(bookTestTime),
                        String.valueOf(bookId),
                }));

        int size = 0;
        if (maps != null) {
            size = maps.size();
        }

        if (size <= 0) {
            return 0;
        }

        long parseLong = 0;
        try {
            Double dou = Double.parseDouble(maps.get(0).get("sDate"));
            int date = dou.intValue();
            parseLong = Long.parseLong(date + "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        long dateLong = parseLong * 1000L;

        return dateLong;
    }

    /**
     * 哪天做了正向默写
     *
     * @param bookId       本书
     * @param bookTestTime 书籍创建时间
     * @param beginTime    开始时间
     * @param endTime      结束时间
     */
    public HashMap<String, Boolean> queryAnsweredDays(int bookId,
                                                      long bookTestTime, long beginTime, long endTime) {
        // Grouping by local calendar date returns one row for each day that has at least one
        // wordtype 0 answer in the window. The window uses the same three time bounds as
        // countNewWordsBetween.
        String sql = "select DATE(answedate,'unixepoch', 'localtime') as sDate "
                + "from answerrecords where answedate > ? and answedate < ? and answedate >= ?"
                + " and wordtype=0 and bookid=? group by DATE(answedate,'unixepoch', 'localtime')";

        List<Map<String, String>> maps = database.query(new SqlStatement(
                sql,
                new String[]{
                        String.valueOf(beginTime),
                        String.valueOf(endTime),
                        String.valueOf(bookTestTime),
                        String.valueOf(bookId),
                }));

        int size = 0;
        if (maps != null) {
            size = maps.size();
        }

        // Returns null rather than an empty map when no day matches, so callers must check for
        // null.
        if (size <= 0) {
            return null;
        }

        // Only presence matters: each non-empty local date string maps to true, and absent days
        // are simply not keys.
        HashMap<String, Boolean> result = new HashMap<>(size);

        for (Map<String, String> map : maps) {
            String sDate = map.get("sDate");
            if (!StringUtils.isEmpty(sDate)) {
                result.put(sDate, true);
            }
        }

        return result;
    }

    /**
     * Returns the distinct wordids answered with wordtype 0 in the same window as
     * queryAnsweredDays, or null when none match.
     */
    public ArrayList<Integer> queryAnsweredWordIds(int bookId,
                                                   long bookTestTime, long beginTime, long endTime) {
        String sql = "select distinct wordid from answerrecords where answedate > ? and answedate < ? and answedate >= ?"
                + " and wordtype=0 and bookid=?";

        List<Map<String, String>> maps = database.query(new SqlStatement(
                sql,
                new String[]{
                        String.valueOf(beginTime),
                        String.valueOf(endTime),
                        String.valueOf(bookTestTime),
                        String.valueOf(bookId),
                }));

        int size = 0;
        if (maps != null) {
            size = maps.size();
        }

        if (size <= 0) {
            return null;
        }

        ArrayList<Integer> result = new ArrayList<>(size);

        for (Map<String, String> map : maps) {
            // Empty ids are skipped. A non-numeric id throws NumberFormatException.
            String sDate = map.get("wordid");
            if (!StringUtils.isEmpty(sDate)) {
                result.add(Integer.parseInt(sDate));
            }
        }

        return result;
    }

    /**
     * Picks the most recent ReviewMode.NEW answer for one word in one book since testTime,
     * choosing the highest id rather than the latest answedate. A few of its columns are copied
     * into an IntensifyWordModel, and the method returns null when there is no such row.
     */
    public IntensifyWordModel queryLatestIntensifyRecord(int bookId, int wordId, long testTime) {
        String sql = "select * from answerrecords where answedate>=? and wordtype=? and wordid=? and bookid=? order by id desc limit 0,1";

        List<Map<String, String>> maps = database.query(new SqlStatement(
                sql,
                new String[]{
                        String.valueOf(testTime),
                        String.valueOf(ReviewMode.NEW.getType()),
                        String.valueOf(wordId),
                        String.valueOf(bookId)
                }));

        int size = 0;
        if (maps != null) {
            size = maps.size();
        }

        if (size <= 0) {
            return null;
        }

        Map<String, String> map = maps.get(0);
        if (map == null) {
            return null;
        }

        IntensifyWordModel wordModel = new IntensifyWordModel();
        // questiontype and right are parsed without an empty check, so a null value there throws.
        // costtime, prompt and unknown are set only when present.
        wordModel.setQuestionType(Integer.parseInt(map.get("questiontype")));
        wordModel.setRight(Integer.parseInt(map.get("right")));

        String sCosttime = map.get("costtime");
        if (!StringUtils.isEmpty(sCosttime)) {
            // costtime is parsed as a double and truncated, so 3.7 becomes 3.
            Double dCosttime = Double.parseDouble(sCosttime);
            int costtimeLong = dCosttime.intValue();
            wordModel.setCosttime(costtimeLong);
        }

        String sPrompt = map.get("prompt");
        if (!StringUtils.isEmpty(sPrompt)) {
            wordModel.setPrompt(Integer.parseInt(sPrompt));
        }

        String sUnknown = map.get("unknown");
        if (!StringUtils.isEmpty(sUnknown)) {
            wordModel.setUnknown(Integer.parseInt(sUnknown));
        }

        return wordModel;
    }
}
