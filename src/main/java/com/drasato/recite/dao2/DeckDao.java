/*
 * Reads and writes rows of the decks table, where each row describes a book's deck and is found by
 * its bookid, through the database inherited from BaseDao. The first DeckDao constructed while the
 * class is loaded runs upgradeSchema, which adds any missing columns so later queries can use
 * isGameCurrent, orderType, remindTime, canShare and show_location. Readers receive each row as a
 * map of column name to string value and turn it into a DeckDto through toDeckDto, which parses
 * only non-empty values, so absent or empty columns leave the dto's defaults. Writers issue a
 * single parameterized insert or update statement each, and the iscurrent and isGameCurrent
 * lookups treat the value 1 as set.
 */
package com.drasato.recite.dao2;

import com.drasato.recite.dbsync.ListUtils;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.models.dto.DeckDto;
import app.core.base.data.db.statement.SqlStatement;
import com.drasato.recite.util.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DeckDao extends BaseDao {

    /**
     * Shared by every instance and set to true before upgradeSchema is called, so if the upgrade
     * throws, later constructors do not retry it.
     */
    public static boolean initialized;

    static {
        initialized = false;
    }

    public DeckDao() {
        if (!initialized) {
            initialized = true;
            this.upgradeSchema();
        }
    }

    /**
     * Collects the bookid of every row, skipping rows whose bookid is empty, and returns null
     * rather than an empty list when the query yields no rows or null. A non-numeric bookid makes
     * Integer.parseInt throw NumberFormatException.
     */
    public List<Integer> getBookIds() {
        String sql = "select * from decks";
        List maps = super.database.query(new SqlStatement(sql, new String[0]));
        int size = maps != null ? maps.size() : 0;
        if (size <= 0) {
            return null;
        } else {
            List bookIds = new ArrayList(size);
            Iterator iterator = maps.iterator();
            while (iterator.hasNext()) {
                String bookId = (String)((Map)iterator.next()).get("bookid");
                if (!StringUtils.isEmpty(bookId)) {
                    bookIds.add(Integer.valueOf(Integer.parseInt(bookId)));
                }
            }

            return bookIds;
        }
    }

    /**
     * Clears iscurrent on all rows because there is no where clause, so calling setCurrent(1,
     * bookId) afterwards leaves only that book's rows current.
     */
    public void resetCurrentDeck() {
        SqlStatement statement = new SqlStatement("update decks set iscurrent=0", new String[0]);
        super.database.execute(statement);
    }

    /**
     * Takes the flag value first and the book id second, the reverse of setGameCurrent's parameter
     * order.
     */
    public void setCurrent(int iscurrent, int bookId) {
        SqlStatement statement = new SqlStatement("update decks set iscurrent=? where bookid=?", new Object[]{Integer.valueOf(iscurrent), Integer.valueOf(bookId)});
        super.database.execute(statement);
    }

    public void setGameCurrent(int bookId, int isGameCurrent) {
        SqlStatement statement = new SqlStatement("update decks set isGameCurrent=? where bookId=?", new Object[]{Integer.valueOf(isGameCurrent), Integer.valueOf(bookId)});
        super.database.execute(statement);
    }

    public void setLastStudyDate(int laststudydate, int bookId) {
        SqlStatement statement = new SqlStatement("update decks set laststudydate=? where bookid=?", new Object[]{Integer.valueOf(laststudydate), Integer.valueOf(bookId)});
        super.database.execute(statement);
    }

    /**
     * Returns the first matching row, or a new empty DeckDto when none matches, so callers never
     * receive null and must inspect the dto's fields instead.
     */
    public DeckDto getDeck(int bookid) {
        List<Map<String, String>> maps = super.database.query(new SqlStatement("select * from decks where bookid=?", new String[]{String.valueOf(bookid)}));
        DeckDto deck = ListUtils.isEmpty(maps) ? new DeckDto() : this.toDeckDto(maps.get(0));
        return deck;
    }

    /**
     * A result above 1 means the book has several rows, and getDeck reads only the first of them.
     */
    public int countDecks(int bookid) {
        return super.database.queryForInt(new SqlStatement("select count(id) from decks where bookid=?", new String[]{String.valueOf(bookid)}));
    }

    public int countByOrderType(int bookid, int orderType) {
        return super.database.queryForInt(new SqlStatement("select count(id) from decks where bookid=? and orderType=?", new String[]{String.valueOf(bookid), String.valueOf(orderType)}));
    }

    /**
     * The query has no order by, so when several rows have iscurrent=1 the database's row order
     * decides which one is returned, whereas getCurrentBookId picks the latest startdate.
     */
    public DeckDto getCurrentDeck() {
        List<Map<String, String>> maps = super.database.query(new SqlStatement("select * from decks where iscurrent=1", new String[0]));
        DeckDto deck = ListUtils.isEmpty(maps) ? new DeckDto() : this.toDeckDto(maps.get(0));
        return deck;
    }

    /**
     * Takes the single row with the highest laststudydate, or returns an empty DeckDto when the
     * table has no rows.
     */
    public DeckDto getLatestDeck() {
        List<Map<String, String>> maps = super.database.query(new SqlStatement("select * from decks order by laststudydate desc limit 1", new String[0]));
        DeckDto deck = ListUtils.isEmpty(maps) ? new DeckDto() : this.toDeckDto(maps.get(0));
        return deck;
    }

    /**
     * The early return gives callers an empty list, because toDeckDtoList would return null for no
     * rows.
     */
    public List<DeckDto> getAllDecks() {
        String sql = "SELECT * FROM decks";
        List maps = super.database.query(new SqlStatement(sql, new String[0]));
        if (ListUtils.isEmpty(maps)) {
            return new ArrayList();
        }

        return this.toDeckDtoList(maps);
    }

    /**
     * Columns left out of the insert take their table defaults; where upgradeSchema added
     * orderType, that default is 1.
     */
    public void insertDeck(int bookid, int iscurrent, int targetid, int startdate) {
        SqlStatement statement = new SqlStatement("insert into decks (bookid,iscurrent,targetid,startdate) values (?,?,?,?)", new Object[]{Integer.valueOf(bookid), Integer.valueOf(iscurrent), Integer.valueOf(targetid), Integer.valueOf(startdate)});
        super.database.execute(statement);
    }

    public void insertDeckWithOrder(int bookid, int iscurrent, int targetid, int startdate, int orderType) {
        SqlStatement statement = new SqlStatement("insert into decks (bookid,iscurrent,targetid,startdate, orderType) values (?,?,?,?,?)", new Object[]{Integer.valueOf(bookid), Integer.valueOf(iscurrent), Integer.valueOf(targetid), Integer.valueOf(startdate), Integer.valueOf(orderType)});
        super.database.execute(statement);
    }

    /**
     * Unlike insertDeck, the dates are bound as longs, and iscurrent and targetid are left to
     * their column defaults.
     */
    public void insertDeckSchedule(int bookid, int newmax, long startDate, long endDate, int orderType, String remindTime) {
        SqlStatement statement = new SqlStatement("insert into decks (bookid,newmax,startdate,finishdate,orderType,remindTime) values (?,?,?,?,?,?)", new Object[]{Integer.valueOf(bookid), Integer.valueOf(newmax), Long.valueOf(startDate), Long.valueOf(endDate), Integer.valueOf(orderType), remindTime});
        super.database.execute(statement);
    }

    /**
     * The bind array must follow the placeholder order, with the dates first and bookid last;
     * every row of the book is updated.
     */
    public void updateDeckSchedule(int bookid, int newmax, long startDate, long endDate, int orderType, String remindTime) {
        SqlStatement statement = new SqlStatement("update decks set startdate=?, finishdate=?, newmax=?, orderType=?, remindTime=? where bookid=?", new Object[]{Long.valueOf(startDate), Long.valueOf(endDate), Integer.valueOf(newmax), Integer.valueOf(orderType), remindTime, Integer.valueOf(bookid)});
        super.database.execute(statement);
    }

    /**
     * The execute result is written to the error log whether it is true or false.
     */
    public void updateProgress(int bookid, int isCurrent, int newmax, int finishdate) {
        SqlStatement statement = new SqlStatement("update decks set finishdate=?,iscurrent=? ,newmax=? where bookid=?", new Object[]{Integer.valueOf(finishdate), Integer.valueOf(isCurrent), Integer.valueOf(newmax), Integer.valueOf(bookid)});
        boolean success = super.database.execute(statement);
        Logger.error("=============" + success);
    }

    /**
     * Both dates are bound as strings here, while the other writers bind numbers. Resetting
     * laststudydate to 0 means getLatestDeck sorts this deck after any deck with a positive
     * laststudydate.
     */
    public void resetDeckDates(int bookId, int reciteCount, String startDate, String endDate) {
        Logger.debug("bookId=" + bookId + "--startDate=" + startDate + "--finishDate=" + endDate);
        SqlStatement statement = new SqlStatement("update decks set startdate=?,finishdate=?,newmax=?,isfinished=?,laststudydate=? where bookid=?", new Object[]{startDate, endDate, Integer.valueOf(reciteCount), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(bookId)});
        super.database.execute(statement);
    }

    /**
     * Runs the same statement and logging as updateProgress.
     */
    public void updateProgressLogged(int bookid, int isCurrent, int newmax, int finishdate) {
        SqlStatement statement = new SqlStatement("update decks set finishdate=?,iscurrent=? ,newmax=? where bookid=?", new Object[]{Integer.valueOf(finishdate), Integer.valueOf(isCurrent), Integer.valueOf(newmax), Integer.valueOf(bookid)});
        boolean success = super.database.execute(statement);
        Logger.error("=============" + success);
    }

    public void setCurGroup(int curGroup, int bookId) {
        SqlStatement statement = new SqlStatement("update decks set curGroup=? where bookid=?", new Object[]{Integer.valueOf(curGroup), Integer.valueOf(bookId)});
        super.database.execute(statement);
    }

    public void setShowLocation(int bookId, int showLocation) {
        SqlStatement statement = new SqlStatement("update decks set show_location=? where bookid=?", new Object[]{Integer.valueOf(showLocation), Integer.valueOf(bookId)});
        super.database.execute(statement);
    }

    /**
     * Returns 0 when there is no row, the row is null, or curGroup is empty. A non-numeric value
     * throws here, whereas toDeckDto catches the same parse error.
     */
    public int getCurGroup(int bookId) {
        int curGroup = 0;
        List<Map<String, String>> rows = super.database.query(new SqlStatement("select curGroup from decks where bookid=?", new String[]{String.valueOf(bookId)}));
        if (!ListUtils.isEmpty(rows)) {
            Map<String, String> row = rows.get(0);
            if (row == null) {
                return curGroup;
            }

            String value = row.get("curGroup");
            if (!StringUtils.isEmpty(value)) {
                curGroup = Integer.parseInt(value);
            }
        }

        return curGroup;
    }

    /**
     * Converts the rows in order and returns null for null or empty input, which getAllDecks
     * checks for before it calls this.
     */
    private List<DeckDto> toDeckDtoList(List<Map<String, String>> maps) {
        int size;
        if (maps == null) {
            size = 0;
        } else {
            size = maps.size();
        }
        if (size <= 0) {
            return null;
        }

        List<DeckDto> deckDtos = new ArrayList<>(size);
        int i = 0;
        while (i < size) {
            Map<String, String> map = maps.get(i);
            deckDtos.add(this.toDeckDto(map));
            ++i;
        }
        return deckDtos;
    }

    /**
     * If no row is game-current, it falls back to getCurrentBookId and marks that book
     * game-current, so later calls take the query branch. With no current deck either, bookId is 0
     * and setGameCurrent(0, 1) updates only rows whose bookId is 0. Among several game-current
     * rows, the one with the latest startdate wins.
     */
    public int getGameCurrentBookId() {
        int bookId = 0;
        List<Map<String, String>> rows = super.database.query(new SqlStatement("select bookid from decks  where isGameCurrent=1 order by startdate desc", new String[0]));
        if (ListUtils.isEmpty(rows)) {
            bookId = this.getCurrentBookId();
            this.setGameCurrent(bookId, 1);
        } else {
            Map<String, String> row = rows.get(0);
            if (row == null) {
                return 0;
            }
            String value = row.get("bookid");
            if(!StringUtils.isEmpty(value))
                bookId = Integer.parseInt(value);
        }

        return bookId;
    }

    /**
     * Returns the bookid of the iscurrent=1 row with the newest startdate, or 0 when there is no
     * such row, the row is null, or its bookid is empty.
     */
    public int getCurrentBookId() {
        List<Map<String, String>> rows = super.database.query(new SqlStatement("select bookid from decks where iscurrent=1 order by startdate desc", new String[0]));
        if (ListUtils.isEmpty(rows)) {
            return 0;
        }
        Map<String, String> row = rows.get(0);
        if (row == null) {
            return 0;
        }
        String bookId = row.get("bookid");
        if (!StringUtils.isEmpty(bookId)) {
            return Integer.parseInt(bookId);
        } else {
            return 0;
        }
    }

    /**
     * Returns 0 for a missing book, a null row or an empty newmax, and throws
     * NumberFormatException when the stored value is not numeric.
     */
    public int getNewMax(int bookid) {
        String sql = "select newmax from decks where bookid=?";
        List<Map<String, String>> rows = super.database.query(new SqlStatement(sql, new String[]{String.valueOf(bookid)}));
        if (ListUtils.isEmpty(rows)) {
            return 0;
        }

        Map<String, String> row = rows.get(0);
        if (row == null) {
            return 0;
        }

        String newMax = row.get("newmax");
        if (!StringUtils.isEmpty(newMax)) {
            return Integer.parseInt(newMax);
        }
        return 0;
    }

    /**
     * Runs the same query and returns the same value as getNewMax.
     */
    public int getNewMaxValue(int bookid) {
        String sql = "select newmax from decks where bookid=?";
        List<Map<String, String>> rows = super.database.query(new SqlStatement(sql,
                new String[]{String.valueOf(bookid)}));
        if(ListUtils.isEmpty(rows))
            return 0;
        Map<String, String> row = rows.get(0);
        if(row == null)
            return 0;
        String newMax = row.get("newmax");//得到newmax字段
        if(!StringUtils.isEmpty(newMax)) {
            return Integer.parseInt(newMax);
        }
        else
            return 0;
    }

    /**
     * Fills the dto one column at a time and reuses the local bookId for each column's raw string.
     * Parse failures in laststudydate and curGroup are logged and that field is skipped, while
     * other numeric columns let NumberFormatException propagate. Date columns are parsed as
     * doubles, and config and remindTime are copied unchanged, even when they are null.
     */
    private DeckDto toDeckDto(Map<String, String> map) {
        DeckDto deckDto = new DeckDto();
        String bookId = map.get("bookid");
        if (!StringUtils.isEmpty(bookId)) {
            deckDto.setBookid(Integer.parseInt(bookId));
        }
        bookId = map.get("id");
        if (!StringUtils.isEmpty(bookId)) {
            deckDto.setId(Integer.parseInt(bookId));
        }
        bookId = map.get("targetid");
        if (!StringUtils.isEmpty(bookId)) {
            deckDto.setTargetid(Integer.parseInt(bookId));
        }
        bookId = map.get("newmax");
        if (!StringUtils.isEmpty(bookId)) {
            deckDto.setNewmax(Integer.parseInt(bookId));
        }
        bookId = map.get("reviewmax");
        if (!StringUtils.isEmpty(bookId)) {
            deckDto.setReviewmax(Integer.parseInt(bookId));
        }
        bookId = map.get("iscurrent");
        if (!StringUtils.isEmpty(bookId)) {
            deckDto.setIscurrent(Integer.parseInt(bookId));
        }
        bookId = map.get("isfinished");
        if (!StringUtils.isEmpty(bookId)) {
            deckDto.setIsfinished(Integer.parseInt(bookId));
        }
        bookId = map.get("laststudydate");
        if (!StringUtils.isEmpty(bookId)) {
            try {
                // Reads the map again instead of using bookId, but it gets the same string.
                Double lastStudyDate = Double.parseDouble(map.get("laststudydate"));
                deckDto.setLaststudydate(lastStudyDate);
            } catch (Exception e) {
                Logger.error(e.getLocalizedMessage(), e);
            }
        }
        bookId = map.get("curGroup");
        if (!StringUtils.isEmpty(bookId)) {
            try {
                int curGroup = Integer.parseInt(bookId);
                deckDto.setCurGroup(curGroup);
            } catch (Exception e){
                e.printStackTrace();
            }
        }
        deckDto.setConfig(map.get("config"));
        bookId = map.get("startdate");
        if (!StringUtils.isEmpty(bookId)) {
            double startDate = Double.parseDouble(bookId);
            deckDto.setStartdate(startDate);
        }

        bookId = map.get("finishdate");
        if (!StringUtils.isEmpty(bookId)) {
            double finishDate = Double.parseDouble(bookId);
            deckDto.setFinishdate(finishDate);
        }
        bookId = map.get("orderType");
        if (!StringUtils.isEmpty(bookId)) {
            final int orderType = Integer.valueOf(bookId);
            // an order type of 0 is stored back as 1 and left unset on the dto
            if(orderType == 0) {
                // Uses the bookid already set above, so if the row's bookid was empty the update
                // targets the dto's default bookid. It also writes to the database in the middle
                // of a read.
                resetOrderType(deckDto.getBookid());
            } else {
                deckDto.setOrderType(orderType);
            }
        }
        deckDto.setRemindTime(map.get("remindTime"));
        bookId = map.get("canShare");
        if (!StringUtils.isEmpty(bookId)) {
            int canShare = Integer.parseInt(bookId);
            deckDto.setCanShare(canShare);
        }
        bookId = map.get("show_location");
        if (!StringUtils.isEmpty(bookId)) {
            int showLocation = Integer.parseInt(bookId);
            deckDto.setShowLocation(showLocation);
        }
        return deckDto;
    }

    /**
     * Updates every row of the book, not only the row being converted.
     */
    private void resetOrderType(int bookId) {
        String sql = "update decks set orderType=1 where bookid=?";
        super.database.execute(new SqlStatement(sql, new Object[]{bookId}));
    }

    /**
     * Each step adds a column only when it is missing, so repeated runs change nothing. Existing
     * rows take the new defaults: isGameCurrent 0, orderType 1, canShare -1, show_location 0 and
     * remindTime null. The first check goes through SchemaDao and the others through the
     * database's hasColumn.
     */
    public void upgradeSchema() {
        SchemaDao schemaDao = new SchemaDao();
        boolean column = schemaDao.hasColumn("decks", "isGameCurrent");
        if (!column) {
            schemaDao.execSql("alter table decks add column isGameCurrent smallint default 0");
        }

        if (!super.database.hasColumn("decks", "orderType")) {
            String alterTableSql = "alter table decks add column orderType INTEGER default 1";
            super.database.execute(new SqlStatement(alterTableSql, new Object[0]));
        }

        boolean isRemindTimeExist = super.database.hasColumn("decks", "remindTime");
        if (!isRemindTimeExist) {
            String alterTableSql = "alter table decks add column remindTime varchar";
            super.database.execute(new SqlStatement(alterTableSql, new Object[0]));
        }

        boolean isCanShareExist = super.database.hasColumn("decks", "canShare");
        if (!isCanShareExist) {
            String alterTableSql = "alter table decks add column canShare INTEGER default -1";
            super.database.execute(new SqlStatement(alterTableSql, new Object[0]));
        }

        boolean isShowLocationExist = super.database.hasColumn("decks", "show_location");
        if (!isShowLocationExist) {
            String alterTableSql = "alter table decks add column show_location INTEGER default 0";
            super.database.execute(new SqlStatement(alterTableSql, new Object[0]));
        }
    }
}
