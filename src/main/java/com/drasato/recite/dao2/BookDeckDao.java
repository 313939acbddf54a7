/*
 * Reads and writes one word book's deck table, one row per word keyed by wordid, holding
 * spaced-review state (interval, duedate, efactor, type, studying) and error tracking
 * (fallibility, fallibilityDate, isIndistinct). Every query builds the table name from the book id
 * through DbSchema and runs it on the inherited database as a SqlStatement with bound arguments,
 * mostly passed as strings. Raw result rows arrive as column-name to string maps and are turned
 * into DeckItemDto, TodayDeckDto or FallibilityWordModel objects by private converters that return
 * null for an empty result. A few queries also union the deck table with the same book's today
 * table to walk studied or new words in a fixed order. The constructor adds the fallibilityDate
 * and isIndistinct columns to the deck table when they are absent, so the later queries can read
 * and write them.
 */
package com.drasato.recite.dao2;

import com.drasato.recite.database.DbSchema;
import com.drasato.recite.dbsync.ListUtils;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.dbsync.DateUtils;
import com.drasato.recite.models.dto.DeckItemDto;
import com.drasato.recite.models.dto.TodayDeckDto;
import com.drasato.recite.models.model.FallibilityWordModel;
import com.drasato.recite.models.model.ImportWordModel;
import app.core.base.data.db.statement.SqlStatement;
import com.drasato.recite.dbsync.DateUtils;
import com.drasato.recite.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BookDeckDao extends BaseDao {
    /**
     * Book whose deck table most methods address; methods that take their own bookId parameter use
     * that parameter instead.
     */
    int bookId;

    public BookDeckDao(int bookId) {
        // Receives the constructor argument directly because the field is not yet assigned at this
        // point.
        createIndexes(bookId);
        Logger.debug("+++++bookId+++++" + bookId);
        this.bookId = bookId;

        // Runs only after bookId is assigned, because the column check builds the table name from
        // the field; a failure is logged and construction still completes.
        try {
            ensureFallibilityColumns();
        } catch (Exception e) {
            Logger.debug("deckitem表增加列操作时，出现error：" + e.getMessage());
            e.printStackTrace();
        }
    }

    public void resetProgress() throws Exception {
        // Clears every scheduling and fallibility column on all rows in one statement, putting
        // efactor back to 2500 and leaving wordid and ordinal as they are.
        String sql = "update " + DbSchema.getDeckItemsTableName(bookId)
                + " set interval=0, duedate=0, studying=0, type=0, efactor=2500, speech=0, studydate=0, testtimes=0, fallibility=0, fallibilityDate=0, isIndistinct=0";
        super.database.execute(new SqlStatement(sql, new Object[0]));

    }

    /**
     * The inner query skips startPostion rows in ordinal order and takes the next endPostion rows,
     * so the second value is a row count, not an end position; the outer query then shuffles those
     * rows and keeps randomSize of them. Returns null, not an empty array, when nothing matches.
     */
    public int[] pickRandomWordIds(int startPostion, int endPostion, int randomSize) {
        String sql = "select * from (select * from " + DbSchema.getDeckItemsTableName(bookId)
                + " order by ordinal asc limit ?,?) order by random() limit ?";

        List<Map<String, String>> maps = super.database.query(new SqlStatement(sql,
                String.valueOf(startPostion),
                String.valueOf(endPostion),
                String.valueOf(randomSize)));

        if (ListUtils.isEmpty(maps)) {
            return null;
        }

        int size = maps.size();

        int[] wIds = new int[size];

        for (int i = 0; i < size; i++) {
            wIds[i] = Integer.parseInt(maps.get(i).get("wordid"));
        }

        return wIds;
    }


    /**
     * Returns at most 25 words stamped strictly between the two bounds, highest fallibility first.
     * Only wordid and efactor are selected, so the other DeckItemDto fields keep their defaults
     * after conversion; the result is null when nothing matches.
     */
    public List<DeckItemDto> getFallibleItems(long startTime, long endTime) {
        String sql =
                "select wordid, efactor from "
                        + DbSchema.getDeckItemsTableName(bookId)
                        + " where fallibility>=1 and fallibilityDate > ? and fallibilityDate < ? order by fallibility desc Limit 25 Offset 0";

        List<Map<String, String>> maps = super.database.query(new SqlStatement(sql,
                startTime + "",
                endTime + ""));

        return toDeckItems(maps);
    }

    /**
     * Counts in the table of the bookId argument rather than the field; same filter as
     * countFallibleWords.
     */
    public int countFallibleInBook(int bookId) {
        String sql = "select count(*) from "
                + DbSchema.getDeckItemsTableName(bookId)
                + " where fallibility>0";
        return super.database.queryCount(new SqlStatement(sql));
    }


    public int countFallibleWords() {
        String sql = "select count(*) from " + DbSchema.getDeckItemsTableName(bookId)
                + " where fallibility > 0";

        int count = super.database.queryCount(new SqlStatement(sql));
        return count;

    }

    /**
     * Both bounds are exclusive and are compared against fallibilityDate, which other methods here
     * treat as Unix seconds.
     */
    public int countFallibleBetween(long startTime, long endTime) {
        String sql = "select count(*) from " + DbSchema.getDeckItemsTableName(bookId)
                + " where fallibility > 0 and fallibilityDate > ? and fallibilityDate < ?";

        int count = super.database.queryCount(new SqlStatement(sql,
                String.valueOf(startTime),
                String.valueOf(endTime)
        ));

        return count;
    }

    /**
     * fallibilityDate is Unix seconds converted to the local date. This counts every row stamped
     * today whose fallibility is above 0.
     */
    public int countFallibleToday() {
        String sql = "select count(wordid) from "
                + DbSchema.getDeckItemsTableName(bookId)
                + " where fallibility > 0 and date(datetime(fallibilityDate, 'unixepoch', 'localtime')) = DATE('now', 'localtime')";

        int count = super.database.queryCount(new SqlStatement(sql));
        Logger.debug("deckdao", "======易错单词的总数量======"+count);
        return count;
    }

    /**
     * Reads the first matching row; a missing row, a null map or an empty value all give 0.
     */
    public int getFallibility(int wordId) {
        String sql = "select fallibility from "
                + DbSchema.getDeckItemsTableName(bookId)
                + " where wordid=?";
        List<Map<String, String>> maps = super.database.query(new SqlStatement(sql, new String[]{String.valueOf(wordId)}));

        if (ListUtils.isEmpty(maps))
            return 0;

        Map<String, String> map = maps.get(0);

        if (map == null)
            return 0;

        String fbty = map.get("fallibility");
        if (!StringUtils.isEmpty(fbty)) {
            return Integer.parseInt(fbty);
        }

        return 0;
    }


    /**
     * The new value is stored as passed and fallibilityDate is left unchanged; use
     * setFallibilityWithTime to update both together.
     */
    public void setFallibility(int wordId, int sort) {

        String sql = "update " + DbSchema.getDeckItemsTableName(bookId)
                + " set fallibility=? where wordid=?";
        super.database.update(new SqlStatement(sql, sort, wordId));

    }


    /**
     * Counts type 1 rows whose studydate lies strictly between the start and end of today as
     * DateUtils gives them.
     */
    public int countStudiedToday(String bookCreateTime) {

        String sqlNew = "SELECT COUNT(*) FROM " + DbSchema.getDeckItemsTableName(bookId) + " WHERE type = 1 AND studydate > ? AND  studydate < ?;";
        SqlStatement request = new SqlStatement(sqlNew, String.valueOf(DateUtils.startOfToday()), String.valueOf(DateUtils.endOfToday()));
        int count = super.database.queryCount(request);
        return count;
    }

    /**
     * Sets both columns in one update, so the mark and its timestamp cannot drift apart; curTime
     * is written as given.
     */
    public void setFallibilityWithTime(int wordId, int sort, double curTime) {

        String sql = "update " + DbSchema.getDeckItemsTableName(bookId)
                + " set fallibility=?, fallibilityDate=? where wordid=?";

        Logger.debug("sql=a==" + sql);
        Logger.debug("wordid===" + wordId);
        Logger.debug("sort===" + sort);
        super.database.update(new SqlStatement(sql,
                sort,
                curTime,
                wordId));
    }

    public void setIndistinctAndFallibility(int wordId, int indistinctStatus, int fallibility) {

        String sql = "update " + DbSchema.getDeckItemsTableName(bookId)
                + " set isIndistinct=?, fallibility=? where wordid=?";

        super.database.update(new SqlStatement(sql,
                indistinctStatus,
                fallibility,
                wordId));
    }


    /**
     * A null or empty list is a no-op; otherwise all inserts go to the database as one batch, each
     * row taking only wordid, ordinal and speech so the remaining columns get their table
     * defaults.
     */
    public void insertWords(List<ImportWordModel> list) {
        int size = list == null ? 0 : list.size();

        if (size <= 0) {
            return;
        }

        ImportWordModel iwm;
        String sql = "insert into " + DbSchema.getDeckItemsTableName(bookId) +
                " (wordid,ordinal,speech) values (?,?,?)";
        SqlStatement[] requests = new SqlStatement[size];
        for (int i = 0; i < size; i++) {
            iwm = list.get(i);
            SqlStatement req = new SqlStatement(sql,
                    iwm.getWordId(),
                    iwm.getOrinal(),
                    iwm.getSpeech());
            requests[i] = req;
        }

        super.database.executeBatch(requests);
    }


    /**
     * Writes each item's scheduling fields back to the row with its wordid in one batch; an item
     * whose wordid has no row changes nothing, and speech and the fallibility columns are never
     * touched.
     */
    public void updateDeckItems(List<TodayDeckDto> items) {
        int size = items == null ? 0 : items.size();

        if (size <= 0) {
            return;
        }

        String sql = "update " + DbSchema.getDeckItemsTableName(bookId) +
                " set interval=?,duedate=?,studying=?,type=?,efactor=?,testtimes=?,studydate=? where wordid=?";
        SqlStatement[] sqls = new SqlStatement[size];

        for (int i = 0; i < size; i++) {
            TodayDeckDto detail = items.get(i);
            sqls[i] = new SqlStatement(sql,
                    detail.getInterval(),
                    detail.getDuedate(),
                    detail.getStuding(),
                    detail.getType(),
                    detail.getEfactor(),
                    detail.getTestCount(),
                    detail.getStudydate(),
                    detail.getWordId());
        }

        super.database.executeBatch(sqls);
    }


    public int countByType(int type) {
        String sql = "select count(*) from " + DbSchema.getDeckItemsTableName(bookId)
                + " where type=?";

        int count = super.database.queryCount(new SqlStatement(sql, String.valueOf(type)));
        return count;
    }

    public int countAllWords() {
        String sql = "select count(wordid) from " + DbSchema.getDeckItemsTableName(bookId);
        int count = super.database.queryCount(new SqlStatement(sql));
        return count;
    }

    /**
     * Picks review words not currently being studied whose duedate is at or before the end of
     * today, oldest due first, capped at reviewCount. Returns null when none are due.
     */
    public List<TodayDeckDto> getDueReviewItems(int reviewCount, String bookCreateTime) {
        String sql = "select * from " + DbSchema.getDeckItemsTableName(bookId)
                + " where studying = 0 and type=1 and duedate<=? order by duedate asc Limit ? Offset 0";

        List<Map<String, String>> maps = super.database.query(new SqlStatement(sql,
                        String.valueOf(DateUtils.todayEndSeconds()),
                        String.valueOf(reviewCount)
                )
        );

        List<TodayDeckDto> list = toTodayDeckItems(maps);

        return list;
    }

    /**
     * Same filter as getDueReviewItems without the cap, so this count is at least the size of that
     * list.
     */
    public int countDueReview() {
        String sql = "select count(wordid) from "
                + DbSchema.getDeckItemsTableName(bookId)
                + " where studying = 0 and type=1 and duedate<=?";

        int count = super.database.queryCount(new SqlStatement(sql,
                String.valueOf(DateUtils.todayEndSeconds())));

        return count;
    }


    /**
     * Unstudied new words in book order. A negative count is clamped to 0 because SQLite reads a
     * negative LIMIT as no limit; with 0 no rows come back and the converter returns null.
     */
    public List<TodayDeckDto> getNewItems(int newCount) {

        String WORD_NEW_LIST_TODAY = "select * from  " +
                DbSchema.getDeckItemsTableName(bookId) +
                " where studying=0 and type = 0 order by ordinal asc Limit ? Offset 0";

        List<TodayDeckDto> list = toTodayDeckItems(super.database.query(new SqlStatement(WORD_NEW_LIST_TODAY,
                String.valueOf(newCount < 0 ? 0 : newCount))));

        return list;
    }


    /**
     * Same as getNewItems but for new words already flagged as studying.
     */
    public List<TodayDeckDto> getStudyingNewItems(int newCount) {

        String WORD_NEW_LIST_TODAY = "select * from  " +
                DbSchema.getDeckItemsTableName(bookId) +
                " where studying=1 and type = 0 order by ordinal asc Limit ? Offset 0";

        List<TodayDeckDto> list = toTodayDeckItems(super.database.query(new SqlStatement(WORD_NEW_LIST_TODAY, String.valueOf(newCount < 0 ? 0 : newCount))));


        return list;
    }


    /**
     * Returns null for null or empty input, so callers must check for null rather than for an
     * empty list.
     */
    private List<DeckItemDto> toDeckItems(List<Map<String, String>> maps) {
        int size = maps == null ? 0 : maps.size();

        if (size <= 0) {
            return null;
        }

        List<DeckItemDto> arry = new ArrayList<>(size);

        for (int i = 0; i < size; i++) {
            Map<String, String> did = maps.get(i);
            arry.add(toDeckItem(did));
        }
        return arry;
    }

    /**
     * Fills only the columns present and non-empty in the row; the date columns are parsed as
     * doubles and truncated toward zero. A parse error stops filling at that field but the partly
     * filled dto is still returned.
     */
    private DeckItemDto toDeckItem(Map<String, String> map) {
        DeckItemDto dto = new DeckItemDto();
        try {
            String wId = map.get("wordid");
            if (!StringUtils.isEmpty(wId)) {
                int wordId = Integer.parseInt(wId);
                dto.setWordid(wordId);
            }

            String eftr = map.get("efactor");
            if (!StringUtils.isEmpty(eftr)) {
                int efactor = Integer.parseInt(eftr);
                dto.setEfactor(efactor);
            }

            String intvl = map.get("interval");
            if (!StringUtils.isEmpty(intvl)) {
                int interval = Integer.parseInt(intvl);
                dto.setInterval(interval);
            }

            String st = map.get("type");
            if (!StringUtils.isEmpty(st)) {
                int type = Integer.parseInt(st);
                dto.setType(type);
            }

            String sp = map.get("speech");
            if (!StringUtils.isEmpty(sp)) {
                int speech = Integer.parseInt(sp);
                dto.setSpeech(speech);
            }

            String tt = map.get("testtimes");
            if (!StringUtils.isEmpty(tt)) {
                int testtimes = Integer.parseInt(tt);
                dto.setTesttimes(testtimes);
            }

            String ord = map.get("ordinal");
            if (!StringUtils.isEmpty(ord)) {
                int ordinal = Integer.parseInt(ord);
                dto.setOrdinal(ordinal);
            }

            String stdy = map.get("studying");
            if (!StringUtils.isEmpty(stdy)) {
                int studying = Integer.parseInt(stdy);
                dto.setStudying(studying);
            }

            String duedate = map.get("duedate");
            if (!StringUtils.isEmpty(duedate)) {
                Double d = Double.parseDouble(duedate);
                int value = d.intValue();
                dto.setDuedate(value);
            }

            String studydate = map.get("studydate");
            if (!StringUtils.isEmpty(studydate)) {
                Double d = Double.parseDouble(studydate);
                int value = d.intValue();
                dto.setStudydate(value);
            }

            String falty = map.get("fallibility");
            if (!StringUtils.isEmpty(falty)) {
                int fallibility = Integer.parseInt(falty);
                dto.setFallibility(fallibility);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return dto;
    }

    /**
     * Every column except testtimes is required: a missing or unparsable value throws, the
     * exception is printed, and the list holding only the rows converted before it is returned.
     * Null input or no rows gives null.
     */
    private List<TodayDeckDto> toTodayDeckItems(List<Map<String, String>> list) {
        int size = list == null ? 0 : list.size();

        if (size <= 0) {
            Logger.debug("没有所需要的单词");
            return null;
        }

        List<TodayDeckDto> listDeck = new ArrayList<>(size);

        try {
            for (Map<String, String> map : list) {
                // The second constructor argument is always 0 and duedate is passed as the raw
                // string.
                TodayDeckDto detail =
                        new TodayDeckDto(Integer.parseInt(map.get("wordid")),
                                0,
                                Integer.parseInt(map.get("efactor")),
                                Integer.parseInt(map.get("interval")),
                                map.get("duedate"),
                                Integer.parseInt(map.get("type")));
                detail.setSpeech(Integer.parseInt(map.get("speech")));
                detail.setTestCount(map.containsKey("testtimes") ? Integer.parseInt(map.get("testtimes")) : 0);
                detail.setOrdinal(Integer.parseInt(map.get("ordinal")));
                detail.setStudydate(Double.parseDouble(map.get("studydate")));
                listDeck.add(detail);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return listDeck;
    }

    /**
     * Returns the word id at zero-based position index among words studied in the deck (type 1)
     * plus today's type 0 rows with status 3, in ascending studydate. UNION drops rows identical
     * in all four columns. Returns 0 when index is past the end or the id cannot be parsed, so 0
     * cannot be told apart from a missing word.
     */
    public int getNthStudiedWordId(int index, int bookId) {
        String sql = "SELECT * FROM " +
                "(SELECT wordid,studydate,duedate,ordinal FROM " + DbSchema.getDeckItemsTableName(bookId) + " WHERE type=1 " +
                "UNION SELECT wordid,studydate,duedate,ordinal FROM " + DbSchema.getTodayItemsTableName(bookId) + " WHERE (type=0 AND status=3))" +
                " ORDER BY studydate asc limit ?,?";

        List<Map<String, String>> maps =
                super.database.query(new SqlStatement(
                        sql,
                        String.valueOf(index),
                        "1"));

        if (!ListUtils.isEmpty(maps) && maps.get(0) != null) {
            try {
                return Integer.valueOf(maps.get(0).get("wordid"));
            } catch (Exception e) {
                Logger.error(e);
                return 0;

            }
        }
        return 0;
    }

    /**
     * Same walk as getNthStudiedWordId over unstudied new deck words plus today's type 0 rows
     * whose status is not 3, ordered by ordinal; 0 means no word at that position.
     */
    public int getNthNewWordId(int index, int bookId) {

        String sql = "SELECT * FROM " +
                "(SELECT wordid,ordinal FROM " + DbSchema.getDeckItemsTableName(bookId) + " WHERE type=0 and studying=0 " +
                "UNION SELECT wordid,ordinal FROM " + DbSchema.getTodayItemsTableName(bookId) + " WHERE type=0 and status<>3)" +
                " ORDER BY ordinal asc limit ?,?";

        List<Map<String, String>> maps =
                super.database.query(new SqlStatement(
                        sql,
                        String.valueOf(index),
                        "1"));

        if (!ListUtils.isEmpty(maps) && maps.get(0) != null) {
            try {
                return Integer.valueOf(maps.get(0).get("wordid"));
            } catch (Exception e) {
                Logger.error(e);
                return 0;

            }
        }
        return 0;
    }


    /**
     * Zero-based position in plain ordinal order over the whole deck table of the given book; 0
     * when out of range.
     */
    public int getNthWordIdByOrdinal(int index, int bookId) {
        String sql = "SELECT wordid,ordinal FROM " + DbSchema.getDeckItemsTableName(bookId) + " ORDER BY ordinal asc limit ?,?";

        List<Map<String, String>> maps =
                super.database.query(new SqlStatement(
                        sql,
                        String.valueOf(index),
                        "1"));

        if (!ListUtils.isEmpty(maps) && maps.get(0) != null) {
            try {
                return Integer.valueOf(maps.get(0).get("wordid"));
            } catch (Exception e) {
                Logger.error(e);
                return 0;

            }
        }
        return 0;
    }


    /** Lowest and highest ordinal of the words getNthStudiedWordId (type 0), getNthNewWordId (1) or getNthWordIdByOrdinal (2) walk through; {0, 0} when there are none. */
    public int[] getOrdinalRange(int type) {
        String deck = DbSchema.getDeckItemsTableName(bookId), today = DbSchema.getTodayItemsTableName(bookId);
        // The placeholders in each subquery are bound positionally by args below, so the order of
        // the two arrays must stay in step with these strings.
        String from = type == 0 ? "(SELECT ordinal FROM " + deck + " WHERE type=? UNION SELECT ordinal FROM " + today + " WHERE type=? AND status=?)"
                : type == 1 ? "(SELECT ordinal FROM " + deck + " WHERE type=? AND studying=? UNION SELECT ordinal FROM " + today + " WHERE type=? AND status<>?)" : deck;
        // For type 0 the values bind deck type=1, today type=0 and status=3; for type 1 they bind
        // deck type=0, studying=0, today type=0 and status<>3; any other type uses the bare deck
        // table and no arguments.
        String[] args = type == 0 ? new String[]{"1", "0", "3"} : type == 1 ? new String[]{"0", "0", "0", "3"} : new String[0];
        // An aggregate without GROUP BY yields one row even when nothing matches, with empty min
        // and max, so parsing then throws and is caught below.
        List<Map<String, String>> maps = super.database.query(new SqlStatement("SELECT min(ordinal) AS minId, max(ordinal) AS maxId FROM " + from, args));
        int[] range = new int[2];
        try {
            range[0] = Integer.parseInt(maps.get(0).get("minId"));
            range[1] = Integer.parseInt(maps.get(0).get("maxId"));
        } catch (Exception e) {
            Logger.debug("no words of type " + type);
        }
        return range;
    }

    // 确保deck表中存在fallibilityDate字段和isIndistinct字段
    private void ensureFallibilityColumns() throws Exception {
        // Checks each column separately, so a table missing only one of them gains just that one.
        SchemaDao dao = new SchemaDao();
        String tabName = DbSchema.getDeckItemsTableName(bookId);

        if (!dao.hasColumn(tabName, "fallibilityDate")) {
            dao.execSql("alter table " + tabName + " add column fallibilityDate long default 0");
        }

        boolean containVague = dao.hasColumn(tabName, "isIndistinct");

        if (!containVague) {
            dao.execSql("alter table " + tabName + " add column isIndistinct INTEGER default 0");
        }
    }

    // 获取当前词源下，最近的一次易错词的时间戳
    public long getLatestFallibilityTime(int bookId) {

        // Reads the table of the bookId argument and returns milliseconds: a stored 1700000000.7
        // truncates to 1700000000 and becomes 1700000000000. With no fallible rows the max has no
        // parsable value, the parse throws and 0 is returned.
        String sql = "select max(fallibilityDate) as fDate from " +
                DbSchema.getDeckItemsTableName(bookId)
                + " where fallibility > 0";

        List<Map<String, String>> maps = super.database.query(new SqlStatement(sql));
        int size = maps == null ? 0 : maps.size();
        if (size <= 0) {
            return 0;
        }

        try {
            Double dou = Double.parseDouble(maps.get(0).get("fDate"));
            int date = dou.intValue();

            long dateLong = Long.parseLong(date + "") * 1000L;
            return dateLong;
        } catch (Exception e) {
            e.printStackTrace();
        }


        return 0;

    }

    // 获取当前词源下，最早的一次易错词的时间戳
    public long getEarliestFallibilityTime() {
        // Uses the bookId field, unlike getLatestFallibilityTime; same conversion to milliseconds
        // and the same 0 on no rows.
        String sql = "select min(fallibilityDate) as fDate from "
                + DbSchema.getDeckItemsTableName(bookId)
                + " where fallibility > 0";

        List<Map<String, String>> maps = super.database.query(new SqlStatement(sql));
        int size = maps == null ? 0 : maps.size();
        if (size <= 0) {
            return 0;
        }

        try {
            Double dou = Double.parseDouble(maps.get(0).get("fDate"));
            int date = dou.intValue();

            long dateLong = Long.parseLong(date + "") * 1000L;
            return dateLong;
        } catch (Exception e) {
            e.printStackTrace();
        }


        return 0;
    }


    /**
     * Filters by the two exclusive time bounds only when both are positive; if either is 0 or
     * negative every fallible word is paged instead. Newest first, skipping offset rows and taking
     * pageSize; null when the page is empty.
     */
    public ArrayList<FallibilityWordModel> getFallibilityWords(int bookId, int offset, int pageSize, long startTime, long endTime) {
        int size = 0;
        List<Map<String, String>> maps;

        if (startTime > 0 && endTime > 0) {
            String sql = "select wordid, fallibility, fallibilityDate" +
                    " from " + DbSchema.getDeckItemsTableName(bookId)
                    + " where fallibility > 0 and fallibilityDate > ? and fallibilityDate < ?"
                    + " order by fallibilityDate desc limit ?, ? ";
            maps = super.database.query(new SqlStatement(sql,
                    String.valueOf(startTime),
                    String.valueOf(endTime),
                    String.valueOf(offset),
                    String.valueOf(pageSize)
            ));


        } else {
            String sql = "select wordid, fallibility, fallibilityDate" +
                    " from " + DbSchema.getDeckItemsTableName(bookId)
                    + " where fallibility > 0"
                    + " order by fallibilityDate desc limit ?, ? ";

            maps = super.database.query(new SqlStatement(sql,
                    String.valueOf(offset),
                    String.valueOf(pageSize)
            ));

        }

        size = maps == null ? 0 : maps.size();

        if (size <= 0) {
            Logger.debug("获取当前词库下的易错单词列表 maps is null");
            return null;
        }

        Logger.debug("当前易错词的数量: " + size);

        ArrayList<FallibilityWordModel> result = toFallibilityWords(maps);

        return result;

    }

    // 获取当前词源下的易错单词，分页获取
    public ArrayList<FallibilityWordModel> getFallibilityWordsPage(int bookId, int offset, int pageSize) {
        String sql = "select wordid, fallibility, fallibilityDate" +
                " from " + DbSchema.getDeckItemsTableName(bookId)
                + " where fallibility > 0"
                + " order by fallibilityDate desc limit ?, ?";

        List<Map<String, String>> maps = super.database.query(new SqlStatement(sql,
                String.valueOf(offset),
                String.valueOf(pageSize)
        ));

        int size = maps != null ? maps.size() : 0;

        if (size <= 0) {
            Logger.debug("获取当前词库下的易错单词列表 maps is null");
            return null;
        }

        Logger.debug("当前易错词的数量: " + size);

        ArrayList<FallibilityWordModel> result = toFallibilityWords(maps);

        return result;
    }

    /**
     * 将List<Map>转化为易错词model
     */
    private ArrayList<FallibilityWordModel> toFallibilityWords(List<Map<String, String>> maps) {
        // Every caller here filters on fallibility > 0, so the new flag set below is true for each
        // row they pass in. A parse failure ends the loop and returns the models built so far.
        int size = maps == null ? 0 : maps.size();

        if (size <= 0) {
            Logger.debug("获取当前词库下的易错单词列表 maps is null");
            return null;
        }

        Logger.debug("当前易错词的数量: " + size);

        ArrayList<FallibilityWordModel> result = new ArrayList<>(size);

        try {
            for (Map<String, String> map : maps) {
                FallibilityWordModel model = new FallibilityWordModel();
                model.setWordId(Integer.parseInt(map.get("wordid")));
                int failSt = Integer.parseInt(map.get("fallibility"));
                model.setNew(failSt > 0);

                Double dou = Double.parseDouble(map.get("fallibilityDate"));
                int date = dou.intValue();

                // Seconds become milliseconds before formatting, matching the conversion in
                // getLatestFallibilityTime.
                long dateLong = Long.parseLong(date + "") * 1000L;
                String dS = DateUtils.formatTime("yyyy年MM月dd日", dateLong);
                model.setFallibilityDate(dS);
                result.add(model);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    // 获取说有的单词列表，分页获取
    public int[] getWordIdsPage(int bookId, int startIndex, int pageSize) {
        String sql = "select wordid from " + DbSchema.getDeckItemsTableName(bookId)
                + " order by ordinal ASC limit ?, ?";

        List<Map<String, String>> maps = super.database.query(new SqlStatement(sql,
                String.valueOf(startIndex),
                String.valueOf(pageSize)
        ));

        int size = maps == null ? 0 : maps.size();

        if (size <= 0) {
            Logger.debug("获取当前词库下的易错单词列表 maps is null");
            return new int[0];
        }

        Logger.debug("当前易错词的数量: " + size);
        int[] wIds = new int[size];
        for (int i = 0; i < size; i++) {
            wIds[i] = Integer.parseInt(maps.get(i).get("wordid"));
        }

        return wIds;
    }


    // 获取当前单词在单词本中的索引号
    public int getWordIndex(int bookId, int wordId) {
        // The index is the count of rows with a smaller ordinal, so it is zero-based: with
        // ordinals 10, 20 and 30, the word at 30 gives 2. If wordId has no row the subquery is
        // NULL, no row compares true, and the result is 0, the same as for the first word.
        String sql = "select count(wordId) as n from " + DbSchema.getDeckItemsTableName(bookId)
                + " where ordinal < (select ordinal from "
                + DbSchema.getDeckItemsTableName(bookId)
                + " where wordId=?)";
        List<Map<String, String>> maps = super.database.query(new SqlStatement(
                sql,
                String.valueOf(wordId)));

        if (ListUtils.isEmpty(maps) || maps.get(0) == null) {
            return 0;
        }

        return Integer.parseInt(maps.get(0).get("n"));
    }

    // 将易错词的fallibilityDate字段设为当前时间
    public void refreshFallibilityDate(int bookId) {
        // Overwrites the timestamp on every row whose fallibility is non-zero with the current
        // time in seconds, so afterwards all of them fall on today.
        String sql = "update " + DbSchema.getDeckItemsTableName(bookId)
                + " set fallibilityDate = ?"
                + " where fallibility != 0";
        super.database.update(new SqlStatement(sql, String.valueOf(DateUtils.currentSeconds())));
    }

    // 获取在当前时间范围内，有易错词记录的日期
    public HashMap<String, Boolean> getFallibilityDates(long startTime, long endTime) {
        // SQLite DATE gives a local YYYY-MM-DD string, and grouping on it yields one row per
        // calendar day with at least one fallible word in the exclusive range.
        String sql = "select DATE(fallibilityDate,'unixepoch', 'localtime') as sDate"
                + " from " + DbSchema.getDeckItemsTableName(bookId)
                + " WHERE fallibility > 0 AND fallibilityDate > ? AND fallibilityDate < ?"
                + " GROUP BY DATE(fallibilityDate,'unixepoch', 'localtime')";

        List<Map<String, String>> maps = super.database.query(new SqlStatement(sql,
                String.valueOf(startTime),
                String.valueOf(endTime)
        ));

        int size = maps != null ? maps.size() : 0;

        if (size <= 0) {
            return null;
        }

        // Each value is true; the map serves as a set of day strings, and null is returned instead
        // of an empty map when no day matches.
        HashMap<String, Boolean> result = new HashMap<>(size);

        for (Map<String, String> map : maps) {
            String sDate = map.get("sDate");

            if (!StringUtils.isEmpty(sDate)) {
                result.put(sDate, true);
            }
        }

        return result;

    }
}
