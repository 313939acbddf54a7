/*
 * Reads and writes one book's today-items table, which holds one row per word scheduled for the
 * day with its status, type, sort position, interval, due date, efactor, retest time and counters.
 * insertDecks fills the table and numbers rows through sort. The find* queries pick the next word
 * to show, updateAnswer and updateAnswerNoStudyDate store each result, and the count* methods
 * report progress, while clearDeck and the delete methods empty it. Raw rows come back from
 * BaseDao's database as string maps and are turned into TodayDeckDto by toDecks/parseDeck or into
 * ScheduleTodayModel by toScheduleModels. Some counts also read the answerrecords table, and
 * pickWordsForQuiz draws from the deck-items table as well.
 */
package com.drasato.recite.dao2;

import com.drasato.recite.model.BooleanFlag;
import com.drasato.recite.model.ReviewMode;
import com.drasato.recite.model.ScheduleStatus;
import com.drasato.recite.model.StudyTestStatus;
import com.drasato.recite.database.DbSchema;
import com.drasato.recite.models.dto.TodayDeckDto;
import com.drasato.recite.models.model.ScheduleTodayModel;
import com.drasato.recite.models.model.WordModel;
import com.drasato.recite.models.vmodel.WordEtcModel;
import com.drasato.recite.dbsync.ListUtils;
import com.drasato.recite.dbsync.DateUtils;
import app.core.base.data.db.statement.SqlStatement;
import com.drasato.recite.dbsync.DateUtils;
import com.drasato.recite.util.Logger;
import com.drasato.recite.dbsync.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 今日任务
 */
public class TodayDeckDao extends BaseDao {
    /**
     * Fixed at construction and passed to DbSchema to name the table in every query, except in
     * methods that take their own bookId argument, which hides this field.
     */
    int bookId;

    public TodayDeckDao(int bookId) {
        this.bookId = bookId;
    }


    /**
     * 清空
     */
    public void clearDeck() throws Exception  {
        // Removes every row of this book's table; executeOrThrow lets a failure reach the caller
        // as an exception, while the other writes here use execute or executeBatch.
        String sql = "delete from " + DbSchema.getTodayItemsTableName(bookId);
        super.database.executeOrThrow(new SqlStatement(sql, new Object[0]));
    }

    /**
     * 根据状态和type获取数量
     */
    public int countUnfinishedNew(int status, int type) {
        // Counts rows of the given type whose status differs from the given one; for example,
        // passing the STUDYED_TESTED status counts the words of that type still to be finished.
        // Both values are bound as strings.
        String sql = "select count(*) from " + DbSchema.getTodayItemsTableName(bookId) + " where status!=? and type=?";
        SqlStatement request = new SqlStatement(sql, new String[]{String.valueOf(status), String.valueOf(type)});
        int count = super.database.queryInt(request);
        Logger.debug("--------今日需要完成的新单词数量-----------" + count);
        return count;
    }

    /**
     * 根据状态和type获取数量
     */
    public int countByStatusAndType(int status, int type) {
        // The equality version of countUnfinishedNew: counts rows matching exactly this status and
        // type.
        String sql = "select count(*) from " + DbSchema.getTodayItemsTableName(bookId) + " where status=? and type=?";
        SqlStatement request = new SqlStatement(sql, new String[]{String.valueOf(status), String.valueOf(type)});
        int count = super.database.queryInt(request);
        Logger.debug("--------今日需要完成的新单词数量-----------" + count);
        return count;
    }

    /**
     * 根据type查询
     *
     * @return
     */
    public List<TodayDeckDto> selectByType(int type) {
        // Goes through toDecks, so an empty result comes back as null rather than an empty list.
        String sql = "select * from " + DbSchema.getTodayItemsTableName(bookId) + " where type=?";
        SqlStatement request = new SqlStatement(sql, new String[]{String.valueOf(type)});
        return toDecks(super.database.queryMaps(request));
    }


    /**
     * 批量写入
     *
     * @param decks
     * @return
     */
    public boolean insertDecks(List<TodayDeckDto> decks) {
        // A null or empty list returns false without touching the database.
        int size = decks == null ? 0 : decks.size();
        if (size <= 0) {
            return false;
        }
        // The column order here must match the order of values in the object array built below.
        String sql = "insert into " + DbSchema.getTodayItemsTableName(bookId) + " (wordid,status,sort,efactor,interval,duedate,type,speech,testtimes,ordinal,studydate) values (?,?,?,?,?,?,?,?,?,?,?)";
        SqlStatement[] sqls = new SqlStatement[size];
        for (int i = 0; i < size; i++) {
            TodayDeckDto item = decks.get(i);
            // Every item whose type is not NEW is forced to the STUDYED_NO_TEST status before it
            // is written, and this changes the caller's DTO too; NEW items keep their own status.
            if (item.getType() != ReviewMode.NEW.getType() && item.getStatus() != StudyTestStatus.STUDYED_NO_TEST.getStatus()) {
                item.setStatus(StudyTestStatus.STUDYED_NO_TEST.getStatus());
            }
            // The sort column gets the list index, so queries ordered by sort replay the order of
            // the given list; for example, the third item is stored with sort 2. The string due
            // date is turned into a number through StringUtils.toNumber.
            SqlStatement request = new SqlStatement(sql, new Object[]{
                    item.getWordId(), item.getStatus(), i, item.getEfactor(), item.getInterval()
                    , StringUtils.toNumber(item.getDuedate()), item.getType(), item.getSpeech(), item.getTestCount(), item.getOrdinal(), item.getStudydate()});
            sqls[i] = request;
        }
        // All inserts go out as one batch, and the batch result is returned as is.
        return super.database.executeBatch(sqls);
    }

    /**
     * 根据type查询,数量
     */
    public int countByTypeAndStatus(int type, int status) {
        // Counts rows matching both values; the arguments come type first and then status, the
        // reverse of countByStatusAndType.
        String quaryCountSql = "select count(wordid) from " + DbSchema.getTodayItemsTableName(bookId) + " where type=? AND status=? order by sort ASC";
        int count = super.database.queryInt(new SqlStatement(quaryCountSql, new String[]{String.valueOf(type), String.valueOf(status)}));
        return count;
    }

    /**
     * 按日期排序获取已学习过的单词
     *
     * @param start
     * @param pageSize
     * @return
     */
    public ArrayList<WordEtcModel> loadReviewWords(int bookId, int start, int pageSize, String bookCreateDateTime) {
        // Uses the bookId argument, not the field, for the table name. Selects REVIEW rows not yet
        // STUDYED_TESTED, latest due date first, and pages with SQLite's "limit offset,count":
        // start 20 with pageSize 10 returns rows 21 to 30.
        String sql = "select wordid, duedate from " + DbSchema.getTodayItemsTableName(bookId) + " where type=? and status !=? order by duedate desc limit ?,?";
        SqlStatement request = new SqlStatement(sql, new String[]{String.valueOf(ReviewMode.REVIEW.getType()), String.valueOf(StudyTestStatus.STUDYED_TESTED.getStatus()), String.valueOf(start), String.valueOf(pageSize)});
        List<Map<String, String>> maps = super.database.queryMaps(request);
        // A null or empty result gives a new empty list, not null.
        int size = maps == null ? 0 : maps.size();
        if (size <= 0) {
            return new ArrayList<>();
        }
        ArrayList<WordEtcModel> results = new ArrayList<>();
        for (Map<String, String> map : maps) {
            String wordId = map.get("wordid");
            // The due date is held as seconds, possibly with a fraction, so it is parsed as a
            // double, cut to an int and multiplied by 1000 to get milliseconds for DateUtils; for
            // example, "86400.7" becomes 86400 and then 86400000.
            Double time = Double.parseDouble(map.get("duedate"));
            int dateStr = time.intValue();
            long s = Long.parseLong("" + dateStr) * 1000L;
            // Formats the date with the Chinese year-month-day pattern and stores it on the
            // WordEtcModel as its master date; the wrapped WordModel has only its id set.
            String string = DateUtils.format("yyyy年MM月dd日", s);
            WordModel wordModel = new WordModel();
            wordModel.setId(Integer.parseInt(wordId));
            WordEtcModel wordEtcModel = new WordEtcModel(wordModel);
            wordEtcModel.setAnserMasterDate(string);

            results.add(wordEtcModel);
        }

        return results;
    }

    /**
     * 按日期排序获取已学习过的单词
     *
     * @param start
     * @param pageSize
     * @return
     */
    public ArrayList<WordEtcModel> loadReviewWordsPage(int bookId, int start, int pageSize) {
        // Runs the same query and row mapping as loadReviewWords, with the table also named from
        // the bookId argument.
        String sql = "select wordid, duedate from " + DbSchema.getTodayItemsTableName(bookId) + " where type=? and status !=? order by duedate desc limit ?,?";
        SqlStatement request = new SqlStatement(sql, new String[]{String.valueOf(ReviewMode.REVIEW.getType()), String.valueOf(StudyTestStatus.STUDYED_TESTED.getStatus()), String.valueOf(start), String.valueOf(pageSize)});
        List<Map<String, String>> maps = super.database.queryMaps(request);
        int size = maps == null ? 0 : maps.size();
        if (size <= 0) {
            return new ArrayList<>();
        }
        ArrayList<WordEtcModel> results = new ArrayList<>();
        for (Map<String, String> map : maps) {
            String wordId = map.get("wordid");
            Double time = Double.parseDouble(map.get("duedate"));
            int dateStr = time.intValue();
            long s = Long.parseLong("" + dateStr) * 1000L;
            String string = DateUtils.format("yyyy年MM月dd日", s);
            WordModel wordModel = new WordModel();
            wordModel.setId(Integer.parseInt(wordId));
            WordEtcModel wordEtcModel = new WordEtcModel(wordModel);
            wordEtcModel.setAnserMasterDate(string);

            results.add(wordEtcModel);
        }

        return results;
    }

    /**
     * 已学习过的单词数量
     */
    public int countReviewWords(int bookId, String bookCreateTime) {
        // Uses the same filter as the two paging loaders without the limit, so it gives the total
        // number of rows those pages step through.
        String sql = "select count(wordid) from " + DbSchema.getTodayItemsTableName(bookId) + " where type=? and status !=?";
        SqlStatement request = new SqlStatement(sql, new String[]{String.valueOf(ReviewMode.REVIEW.getType()), String.valueOf(StudyTestStatus.STUDYED_TESTED.getStatus())});
        int count = super.database.queryInt(request);
        return count;
    }

    /**
     * 根据type查询,数量
     */
    public List<TodayDeckDto> selectByTypeStatusLimit(int type, int status, int count) {
        // Returns at most count rows in sort order, starting from the first; the result is null
        // when nothing matches.
        String quaryCountSql = "select * from " + DbSchema.getTodayItemsTableName(bookId) + " where type=? AND status=? order by sort ASC  limit 0,?";
        List<Map<String, String>> list = super.database.queryMaps(new SqlStatement(quaryCountSql, new String[]{String.valueOf(type), String.valueOf(status), String.valueOf(count)}));
        return toDecks(list);
    }

    /**
     * 根据type查询,数量
     */
    public List<TodayDeckDto> selectByTypeAndStatus(int type, int status) {
        // Returns every row matching type and status in sort order, or null when there are none.
        String quaryCountSql = "select * from " + DbSchema.getTodayItemsTableName(bookId) + " where type=? AND status=? order by sort ASC";
        List<Map<String, String>> list = super.database.queryMaps(new SqlStatement(quaryCountSql, new String[]{String.valueOf(type), String.valueOf(status)}));
        return toDecks(list);
    }

    /**
     * 根据单词IDS更新状态
     *
     * @param wordIds
     * @param status
     */
    public void updateStatusByWordIds(List<Integer> wordIds, int status) {
        // A null or empty id list returns at once without a database call.
        int size = wordIds == null ? 0 : wordIds.size();
        if (size <= 0) {
            return;
        }
        // One update statement per word id, sent in one batch; ids with no row in the table simply
        // match nothing. The result of the batch is not checked.
        String NEW2READED_TODAY = "update " + DbSchema.getTodayItemsTableName(bookId) + " set status=? where wordid=?";
        SqlStatement[] sqlArray = new SqlStatement[size];
        for (int i = 0; i < size; i++) {
            SqlStatement sqlToday = new SqlStatement(NEW2READED_TODAY, new Object[]{status, wordIds.get(i)});
            sqlArray[i] = sqlToday;
        }
        super.database.executeBatch(sqlArray);
    }

    /**
     * 重置新卡片状态
     */
    public void resetNewCards() {
        // Marks NEW rows whose status is neither 0 nor 3 as STUDYED_TESTED, with interval 1, due
        // one day from now, studydate now and testagaindate cleared to 0.
        int status = StudyTestStatus.STUDYED_TESTED.getStatus();
        int interval = 1;
        // The current time is read once, so every row matched by this update gets the same
        // studydate.
        double studydate = DateUtils.currentSeconds();
        double duedate = DateUtils.secondsAfterDays(1);
        int testagaindate = 0;// 测试时间
        int type = ReviewMode.NEW.getType();
        String sql = "update " + DbSchema.getTodayItemsTableName(bookId) + " set status=?,interval=?,duedate=?,testagaindate=?,studydate=? where type=? and status != 0 and status != 3";
        SqlStatement updateRequest = new SqlStatement(sql, new Object[]{status, interval, duedate, testagaindate, studydate, type});
        super.database.execute(updateRequest);
    }

    /**
     * 查询已到再次测试时间的单词
     *
     * @return
     */
    public ScheduleTodayModel findPopupWord(ReviewMode reviewMode) {
        // Looks for a word whose retest time is set (above 0) and has already passed, takes the
        // one with the earliest retest time, and returns only that row. The current time is bound
        // as a string.
        String POPUPWORD_SQL = "select wordid ,errortimes,type,status ,testtimes from " + DbSchema.getTodayItemsTableName(bookId)
                + " where testagaindate>0 And testagaindate <= ? and type=? order by testagaindate ASC limit 0,1";
        List<Map<String, String>> list = super.database.queryMaps(new SqlStatement(POPUPWORD_SQL, new String[]{String.valueOf(DateUtils.currentSeconds()), String.valueOf(reviewMode.getType())}));
        // Gives null when no word is due for a retest, so the caller can fall back to another
        // query such as findNextExamWord.
        if (list == null || list.size() == 0) {
            Logger.debug("结果为空");
            return null;
        }
        return toScheduleModels(list).get(0);
    }

    /**
     * 查询即将考试的单词 类型
     *
     * @return
     */
    public ScheduleTodayModel findNextExamWord(ReviewMode staue) {
        // Takes rows with no pending retest (testagaindate compared with the text '0'), a status
        // among 0, 1 and 2, and the given mode, lowest sort first. Only one row is returned, or
        // null when none matches.
        String NEXT_EXAM_SQL = "select wordid ,errortimes,type,status,testtimes from " + DbSchema.getTodayItemsTableName(bookId)
                + " where testagaindate='0' and status in(0,1,2) and type=? order by sort ASC limit 0,1";
        List<Map<String, String>> list = super.database.queryMaps(new SqlStatement(NEXT_EXAM_SQL, new String[]{String.valueOf(staue.getType())}));
        if (list == null || list.size() == 0) {
            Logger.debug("查询下一个单词 结果为空");
            return null;
        }
        return toScheduleModels(list).get(0);
    }

    /**
     * 查询剩余单词
     *
     * @return
     */
    public ScheduleTodayModel findNextRemainWord(ReviewMode staue) {
        // Takes any unfinished row of the given mode; with no order by, which row comes first is
        // left to the database.
        String NEXT_REMAID_SQL = "select wordid ,errortimes,type,status ,testtimes from " + DbSchema.getTodayItemsTableName(bookId)
                + " where status !=? and type=?";
        List<Map<String, String>> list = super.database.queryMaps(new SqlStatement(NEXT_REMAID_SQL, new String[]{String.valueOf(StudyTestStatus.STUDYED_TESTED.getStatus()), String.valueOf(staue.getType())}));
        if (list == null || list.size() == 0) {
            Logger.debug("结果为空");
            return null;
        }
        return toScheduleModels(list).get(0);
    }

    /**
     * Returns an empty string when no row exists or the efactor is null, "0" or "0.0", and
     * otherwise the stored text; only the first matching row is read.
     */
    public String findEfactor(int wordId) {
        String sql = "select efactor from " + DbSchema.getTodayItemsTableName(bookId) + " where wordid=?";
        List<Map<String, String>> maps = super.database.queryMaps(new SqlStatement(sql, new String[]{String.valueOf(wordId)}));
        if (maps == null || maps.size() == 0) {
            return "";
        }
        String str = maps.get(0).get("efactor");
        if (str == null || str.equals("0") || str.equals("0.0")) {
            return "";
        }
        return str;
    }

    /**
     * Same filter as countByStatusAndType but returns the rows, taking the type from a ReviewMode;
     * the result is null when nothing matches.
     */
    public List<TodayDeckDto> selectByStatusAndType(int status, ReviewMode type) {
        String sql = "select * from " + DbSchema.getTodayItemsTableName(bookId) + " where status=? and type=?";
        List<Map<String, String>> maps = super.database.queryMaps(new SqlStatement(sql, new String[]{String.valueOf(status), String.valueOf(type.getType())}));
        return toDecks(maps);
    }

    /**
     * Same query as selectByType; the result is also null when nothing matches.
     */
    public List<TodayDeckDto> selectByTypeList(int type) {
        String sql = "select * from " + DbSchema.getTodayItemsTableName(bookId) + " where type=?";
        List<Map<String, String>> maps = super.database.queryMaps(new SqlStatement(sql, new String[]{String.valueOf(type)}));
        return toDecks(maps);
    }

    /**
     * 已学完的新单词
     */
    public List<TodayDeckDto> selectNewStudied(String deckCreateTime) {
        // Every finished NEW row, whenever it was studied; the deckCreateTime argument is not part
        // of the query.
        String sql = "select * from " + DbSchema.getTodayItemsTableName(bookId) + " where type=? and status=?";
        List<Map<String, String>> maps = super.database.queryMaps(new SqlStatement(sql, new String[]{String.valueOf(ReviewMode.NEW.getType()), String.valueOf(StudyTestStatus.STUDYED_TESTED.getStatus())}));
        return toDecks(maps);
    }

    /**
     * 今日开始时间与结束时间之间学完的新单词数量
     */
    public int countNewStudiedBetween(String deckCreateTime) {
        // Counts finished NEW rows whose studydate lies strictly between today's start and end
        // seconds; both bounds are exclusive.
        String sql = "select COUNT(*) from " + DbSchema.getTodayItemsTableName(bookId) + " where type=? and status=? and studydate > ? and  studydate < ?;";
        SqlStatement request = new SqlStatement(sql, new String[]{String.valueOf(ReviewMode.NEW.getType()), String.valueOf(StudyTestStatus.STUDYED_TESTED.getStatus()), String.valueOf(DateUtils.getTodayStartSeconds()), String.valueOf(DateUtils.getTodayEndSeconds())});
        int count = super.database.queryInt(request);
        return count;
    }

    /**
     * 今日答过且不在未完成复习单词中的单词数量
     */
    public int countAnsweredNotInDeck(String deckCreateTime) {
        // Counts distinct words in answerrecords for this book with the REVIEW word type that were
        // answered today, leaving out words that still have an unfinished REVIEW row. The two
        // lower bounds on answedate together act as the later of day start and deckCreateTime:
        // with day start 1000 and deckCreateTime 1500, only answers from 1500 to day end count.
        String sql = "select count(distinct wordid) FROM answerrecords" +
                " where answedate>=? and answedate<=? and answedate>=? and wordtype=? and bookid=? and wordid not in (" +
                "  select wordid from " + DbSchema.getTodayItemsTableName(bookId) +
                " where type=? and status!=?)";
        int morning = DateUtils.getTodayStartSeconds();
        int night = DateUtils.getTodayEndSeconds();
        // The eight values must stay in the order of the placeholders: the time window, the create
        // time, the word type, the book id, and then the subquery's type and status.
        int aCount = super.database.queryInt(new SqlStatement(sql, new String[]{String.valueOf(morning), String.valueOf(night), deckCreateTime, String.valueOf(ReviewMode.REVIEW.getType()), String.valueOf(bookId), String.valueOf(ReviewMode.REVIEW.getType()), String.valueOf(StudyTestStatus.STUDYED_TESTED.getStatus())}));
        int rCount = aCount;
        return rCount;
    }

    /**
     * Deletes every row of the given type; an error is not rethrown, unlike in clearDeck.
     */
    public void deleteByType(int type) {
        String sql = "delete from " + DbSchema.getTodayItemsTableName(bookId) + " where type=?";
        super.database.execute(new SqlStatement(sql, new Object[]{type}));
    }

    /**
     * Deletes only rows matching both status and type.
     */
    public void deleteByStatusAndType(int staues, int type) {
        String sql2 = "delete from " + DbSchema.getTodayItemsTableName(bookId) + " where status=? and type=?";
        super.database.execute(new SqlStatement(sql2, new Object[]{staues, type}));
    }

    /**
     * Returns null when the word has no row; if parsing the first row fails, the stack trace is
     * printed and null is returned as well.
     */
    public TodayDeckDto findByWordId(int wordId) {
        String quarySql = "select * from " + DbSchema.getTodayItemsTableName(bookId) + " where wordid=?";
        List<Map<String, String>> maps = super.database.queryMaps(new SqlStatement(quarySql, new String[]{String.valueOf(wordId)}));
        if (ListUtils.isEmpty(maps)) {
            return null;
        }
        TodayDeckDto td = null;
        try {
            td = parseDeck(maps.get(0));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return td;
    }

    /**
     * 更新测试次数
     */
    public void updateTestCount(int testTimes, int wordId) {
        // Overwrites the test count of the word's row with the given value; it adds nothing to the
        // old count.
        String sql = "update " + DbSchema.getTodayItemsTableName(bookId) + " set testtimes=? where wordid=?";
        super.database.execute(new SqlStatement(sql, new Object[]{testTimes, wordId}));
    }

    /**
     * 根据wordId查询单词
     */
    public ScheduleTodayModel findScheduleByWordId(int wordId) {
        // Reads all columns, but toScheduleModels keeps only the ones it knows. The result is null
        // when there is no row or when the first row fails to convert, which leaves the list
        // empty.
        String WORD_IN_TODAY_DECK = "select * from " + DbSchema.getTodayItemsTableName(bookId) + " where wordid=?";
        List<Map<String, String>> list = super.database.queryMaps(new SqlStatement(WORD_IN_TODAY_DECK, new String[]{String.valueOf(wordId)}));
        if (list == null || list.size() == 0) {
            return null;
        }
        List<ScheduleTodayModel> schList = toScheduleModels(list);
        return schList.isEmpty() ? null : schList.get(0);
    }

    /**
     * 回答问题后,存储今日成绩
     *
     * @param todayWord
     */
    public void updateAnswer(ScheduleTodayModel todayWord) {
        // Writes the whole answered state of the word back to its row, keyed by wordid. A blank
        // retest time is stored as "0", which makes the row eligible again for findNextExamWord's
        // testagaindate='0' and keeps it out of findPopupWord's testagaindate>0.
        String ANSWER_TODATY = "update " + DbSchema.getTodayItemsTableName(bookId) + " set status=?,interval=?,duedate=?,type=?,efactor=?,testagaindate=?,errortimes=?,studydate=? where wordid=?";
        SqlStatement sqlToday = new SqlStatement(ANSWER_TODATY, new Object[]{
                todayWord.getStatus(), todayWord.getInterval(), todayWord.getDuedate(), todayWord.getType(), todayWord.getEfactor(),
                StringUtils.isEmpty(todayWord.getTestAgainDate()) ? "0" : todayWord.getTestAgainDate(), todayWord.getErrorCount(), todayWord.getStudydate(), todayWord.getWordId()});
        super.database.execute(sqlToday);
    }

    /**
     * 回答问题后,存储今日成绩
     *
     * @param todayWord
     */
    public void updateAnswerNoStudyDate(ScheduleTodayModel todayWord) {
        // Same update as updateAnswer, except that studydate is left as it is in the row.
        String ANSWER_TODATY = "update " + DbSchema.getTodayItemsTableName(bookId) + " set status=?,interval=?,duedate=?,type=?,efactor=?,testagaindate=?,errortimes=? where wordid=?";
        SqlStatement sqlToday = new SqlStatement(ANSWER_TODATY, new Object[]{
                todayWord.getStatus(), todayWord.getInterval(), todayWord.getDuedate(), todayWord.getType(), todayWord.getEfactor(),
                StringUtils.isEmpty(todayWord.getTestAgainDate()) ? "0" : todayWord.getTestAgainDate(), todayWord.getErrorCount(), todayWord.getWordId()});
        super.database.execute(sqlToday);
    }

    /*****************************************私有方法************************************************/

    private List<TodayDeckDto> toDecks(List<Map<String, String>> list) {
        // Null or empty input gives null. A row that fails to parse is logged and skipped, so the
        // result can be shorter than the input.
        int size = list == null ? 0 : list.size();
        if (size <= 0) {
            return null;
        }

        List<TodayDeckDto> details = new ArrayList<>(size);
        for (Map<String, String> map : list) {
            try {
                details.add(parseDeck(map));
            } catch (Exception e) {
                Logger.debug("解析出现错误" + e);
            }
        }
        return details;
    }

    /**
     * Each numeric column except studydate is read with Integer.parseInt, so a missing column or a
     * value that is not a whole number (such as "2.5") throws, and callers catch this. The
     * studying flag is always set to NO_STUDAY instead of being read from the row.
     */
    public TodayDeckDto parseDeck(Map<String, String> map) throws Exception {
        TodayDeckDto detail = new TodayDeckDto();

        String wordId = map.get("wordid");
        detail.setWordId(Integer.parseInt(wordId));
        detail.setType(Integer.parseInt(map.get("type")));
        detail.setStuding(ScheduleStatus.NO_STUDAY.getStatus());
        detail.setInterval(Integer.parseInt(map.get("interval")));
        detail.setDuedate(map.get("duedate"));
        detail.setEfactor(Integer.parseInt(map.get("efactor")));
        detail.setStatus(Integer.parseInt(map.get("status")));
        detail.setErrortimes(Integer.parseInt(map.get("errortimes")));
        detail.setTestagaindate(map.get("testagaindate"));
        detail.setSpeech(Integer.parseInt(map.get("speech")));
        detail.setOrdinal(Integer.parseInt(map.get("ordinal")));
        detail.setTestCount(Integer.parseInt(map.get("testtimes")));

        // studydate is parsed as a double because it holds seconds that may have a fraction, such
        // as the value written by resetNewCards.
        detail.setStudydate(Double.parseDouble(map.get("studydate")));

        return detail;
    }

    /**
     * 集合转换
     *
     * @param list
     * @return
     */
    private List<ScheduleTodayModel> toScheduleModels(List<Map<String, String>> list) {
        // A missing column gets a default: wordid -1, efactor 2500, duedate "0", and 0 for the
        // rest. One try covers the whole loop, so the first row that fails to parse ends the
        // conversion and only the rows before it are kept; for example, with rows A, B and C where
        // B has a non-numeric status, only A is returned.
        List<ScheduleTodayModel> listWords = new ArrayList<>();
        try {
            for (Map<String, String> map : list) {

                ScheduleTodayModel todayWord = new ScheduleTodayModel();
                todayWord.setWordId(map.containsKey("wordid") ? Integer.parseInt(map.get("wordid")) : -1);
                todayWord.setStatus(map.containsKey("status") ? Integer.parseInt(map.get("status")) : 0);
                todayWord.setEfactor(map.containsKey("efactor") ? Integer.parseInt(map.get("efactor")) : 2500.0F);
                todayWord.setDuedate(map.containsKey("duedate") ? map.get("duedate") : "0");
                todayWord.setType(map.containsKey("type") ? Integer.parseInt(map.get("type")) : 0);
                todayWord.setErrorCount(map.containsKey("errortimes") ? Integer.parseInt(map.get("errortimes")) : 0);
                todayWord.setInterval(map.containsKey("interval") ? Integer.parseInt(map.get("interval")) : 0);
                todayWord.setTestCount(map.containsKey("testtimes") ? Integer.parseInt(map.get("testtimes")) : 0);
                listWords.add(todayWord);
            }
        } catch (Exception e) {
            Logger.debug("类型转换错误" + e);
        }
        return listWords;
    }

    public int countUnfinishedOfType(ReviewMode type) {
        // Counts rows of the given mode that are not yet STUDYED_TESTED, so 0 means every word of
        // that mode is finished for today.
        String CompleteSql = "select count(*) from " + DbSchema.getTodayItemsTableName(bookId) + " where status !=? and type=?";

        int complete = super.database.queryInt(new SqlStatement(CompleteSql, new String[]{String.valueOf(StudyTestStatus.STUDYED_TESTED.getStatus()), String.valueOf(type.getType())}));
        return complete;
    }

    public int[] getOrdinalRange() {
        // Fetches the smallest and largest ordinal in the table as one row.
        String sql = "select min(ordinal) as minId, max(ordinal) as maxId from " + DbSchema.getTodayItemsTableName(bookId);
        List<Map<String, String>> list = super.database.queryMaps(new SqlStatement(sql, new String[]{}));
        int size = list == null ? 0 : list.size();
        // Null only when the query returns no row at all.
        if (size <= 0) {
            return null;
        }
        int[] arr = new int[2];
        // If a value cannot be parsed, the error is printed and the entries not yet filled stay 0
        // in the returned array.
        try {
            arr[0] = Integer.parseInt(list.get(0).get("minId"));
            arr[1] = Integer.parseInt(list.get(0).get("maxId"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arr;
    }

    /**
     * Assembles the choices for a quiz on wordId: up to three other word ids, then wordId itself.
     * The steps fill the list in turn, first one random other word from today's table, then
     * not-studying REVIEW words from the deck table up to two, then not-studying words of any type
     * up to three, then any deck word if still short. Each step after the first leaves out the ids
     * already chosen and wordId.
     */
    public List<Integer> pickWordsForQuiz(int wordId) {
        List<Integer> list = new ArrayList<>();
        try {
            //挑选一个已学习的单词
            String sql1 = "select wordId from " + DbSchema.getTodayItemsTableName(bookId) + " where wordId !=? ORDER BY RANDOM() limit 0,?";
            SqlStatement sq1 = new SqlStatement(sql1, new String[]{String.valueOf(wordId), String.valueOf(1)});
            List<Map<String, String>> list1 = super.database.queryMaps(sq1);
            if (list1 != null && list1.size() != 0) {
                list.add(Integer.parseInt(list1.get(0).get("wordid")));
            }
            String sql2 = "select wordid from " + DbSchema.getDeckItemsTableName(bookId) + " where studying = ? and type = ? and wordid not in " + buildExcludeClause(list, wordId) + " ORDER BY RANDOM() limit 0,?";
            // The limit is what is still needed to reach two: 1 if the first query found a word,
            // or 2 if it did not.
            SqlStatement sq2 = new SqlStatement(sql2, new String[]{String.valueOf(BooleanFlag.NO.getValue()), String.valueOf(ReviewMode.REVIEW.getType()), String.valueOf(2 - list.size())});
            List<Map<String, String>> list2 = super.database.queryMaps(sq2);

            if (list2 != null && list2.size() != 0) {
                for (Map<String, String> map : list2) {
                    list.add(Integer.parseInt(map.get("wordid")));
                }
            }
            String sql3 = "select wordid from " + DbSchema.getDeckItemsTableName(bookId) + " where studying = ? and wordid not in " + buildExcludeClause(list, wordId) + " ORDER BY RANDOM() limit 0,?";
            // Tops the list up to three ids, so this limit is 3 minus what has been found so far,
            // and the type filter is dropped to widen the pool.
            SqlStatement sq3 = new SqlStatement(sql3, new String[]{String.valueOf(BooleanFlag.NO.getValue()), String.valueOf(3 - list.size())});
            List<Map<String, String>> list3 = super.database.queryMaps(sq3);
            if (list3 != null && list3.size() != 0) {
                for (Map<String, String> map : list3) {
                    list.add(Integer.parseInt(map.get("wordid")));
                }
            }
            // The fallback query ignores the studying flag and the type, and runs only while fewer
            // than three distractors have been found.
            if (list.size() < 3) {
                String sql4 = "select wordid from " + DbSchema.getDeckItemsTableName(bookId) + " where wordid not in " + buildExcludeClause(list, wordId) + " ORDER BY RANDOM() limit 0,?";
                SqlStatement sq4 = new SqlStatement(sql4, new String[]{String.valueOf(3 - list.size())});
                List<Map<String, String>> list4 = super.database.queryMaps(sq4);
                if (list4 != null && list4.size() != 0) {
                    for (Map<String, String> map : list4) {
                        list.add(Integer.parseInt(map.get("wordid")));
                    }
                }
            }
            //挑选正确答案
            list.add(wordId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Builds a literal SQL list from integers, with the extra id always last: ids [7, 9] and id 4
     * give "(7,9,4)", and an empty or null list gives "(4)". Since only ints are appended, the
     * text holds only digits, minus signs and commas.
     */
    private String buildExcludeClause(List<Integer> wordIds, int id) {
        StringBuilder builder = new StringBuilder();
        builder.append("(");
        if (wordIds != null && wordIds.size() != 0) {
            for (int n : wordIds) {
                builder.append(String.valueOf(n));
                builder.append(",");
            }
        }
        builder.append(String.valueOf(id));
        builder.append(")");
        return builder.toString();
    }

    /**
     * 今日答过的指定类型单词数量
     */
    public int countAnsweredOfType(int type, String bookCreateTime) {
        // Counts distinct words of the given type answered for this book today and not before
        // bookCreateTime; as in countAnsweredNotInDeck, the two lower bounds act as the later of
        // the two times.
        String sql = "select count(distinct wordid) FROM answerrecords " +
                " where answedate>=? and answedate<=? and answedate>=? and wordtype=? and bookid=?";
        int count = super.database.queryInt(new SqlStatement(sql, new String[]{
                String.valueOf(DateUtils.getTodayStartSeconds())
                , String.valueOf(DateUtils.getTodayEndSeconds())
                , bookCreateTime
                , String.valueOf(type), String.valueOf(bookId)}));
        return count;

    }

    /**
     * 答过的不同单词数量
     */
    public int countDistinctAnswered() {
        // Counts distinct (wordid, bookid) pairs across all books and all time, so one word
        // answered in two books counts twice.
        String sql = "select count(wordid) from (select distinct wordid,bookid from answerrecords)";
        int count = super.database.queryInt(new SqlStatement(sql, new String[0]));
        return count;
    }

    public void resetWord(int wordId) {
        // Puts the word's row back to zero values, with efactor 2500, the same default that
        // toScheduleModels uses when the column is missing.
        String ANSWER_TODATY = "update " + DbSchema.getTodayItemsTableName(bookId) + " set status=?, interval=?, duedate=?, efactor=?, type=?, testagaindate=?, errortimes=?, studydate=? where wordid=?";
        SqlStatement sqlToday = new SqlStatement(ANSWER_TODATY, new Object[]{0, 0, 0, 2500, 0, 0, 0, 0, wordId});
        super.database.execute(sqlToday);
    }

    public List<Integer> selectWordIdsToStudy() {
        // Selects NEW words whose status is STUDYED_NO_TEST or STUDYED_ANGAIN_TEST, in sort order.
        String sql = "select wordid from " + DbSchema.getTodayItemsTableName(bookId) + " where status in (?,?) and type=? order by sort";
        SqlStatement sqlRequest = new SqlStatement(sql, new String[]{"" + StudyTestStatus.STUDYED_NO_TEST.getStatus(), "" + StudyTestStatus.STUDYED_ANGAIN_TEST.getStatus(), "" + ReviewMode.NEW.getType()});
        List<Map<String, String>> maps = super.database.queryMaps(sqlRequest);
        // Gives null, not an empty list, when nothing is left to study.
        if (maps == null || maps.size() == 0) {
            return null;
        }
        int size = maps.size();
        List<Integer> results = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            String sw = maps.get(i).get("wordid");
            Integer word = Integer.valueOf(sw);
            results.add(word);
        }
        return results;
    }

}
