/*
 * Keeps one word group's study schedule in two SQLite tables whose names end in the group id: a
 * deck table with every word of the group, its review state and its ordinal, and a today table
 * with the current session's words, their status, their sort position and their retest time. Deck
 * rows with studying=0 are read in ordinal order or by due date, flagged with markStudying, and
 * copied into today with insertTodayItems. During the session, today rows are read by type, status
 * and time, and updated through updateStatus, updateSort, updateAfterAnswer and updateAfterTest.
 * updateDeckItems writes results back to deck and clears the studying flag. Every statement goes
 * through the inherited database object, and each table name is rebuilt from groupId on every
 * call.
 */
package com.drasato.recite.dao2;

import com.drasato.recite.model.BooleanFlag;
import com.drasato.recite.model.ReviewMode;
import com.drasato.recite.model.ScheduleStatus;
import com.drasato.recite.model.StudyTestStatus;
import com.drasato.recite.database.DbSchema;
import com.drasato.recite.models.dto.TodayDeckDto;
import com.drasato.recite.models.model.ScheduleTodayModel;
import com.drasato.recite.book.BookIdHolder;
import com.drasato.recite.dbsync.DateUtils;
import com.drasato.recite.dbsync.ListUtils;
import com.drasato.recite.dbsync.StringUtils;
import app.core.base.data.db.statement.SqlStatement;
import com.drasato.recite.util.Logger;
import com.drasato.recite.dbsync.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WordDeckDao extends BaseDao{

	/**
	 * Suffix of both table names and of the deck index name. The no-argument constructor leaves it
	 * at 0 and creates no tables.
	 */
	int groupId;

	public WordDeckDao() {
	}

	/**
	 * Creating the tables here means any DAO built with a group id can be queried at once. Both
	 * statements use IF NOT EXISTS, so building a second DAO for the same group keeps existing
	 * rows.
	 */
	public WordDeckDao(int groupId) {
		this.groupId = groupId;
		/**
		 * 创建deck表，如果存在的话不会覆盖
		 */
		createTables();
	}

	/**
	 * Builds the deck table name for any list id without reading groupId. deleteWordFromBooklists
	 * uses it to reach other groups' tables.
	 */
	private String deckTableFor(int bookListId) {
		return "deckitems_list" + bookListId;
	}

	private String todayTableFor(int bookListId) {
		return "todayitems_list" + bookListId;
	}

	/**
	 * Deck table of this DAO's own group; for example, groupId 12 gives deckitems_list12.
	 */
	private String deckTable() {
		return "deckitems_list" + groupId;
	}

	private String todayTable() {
		return "todayitems_list" + groupId;
	}

	// 生成创建deck表sql
	private String createDeckTableSql() {
		// One row per word, keyed by wordid so a word appears once per group. Columns left out of
		// an INSERT take these defaults, such as efactor 2500, studying 0 and type 0.
		String sql = "CREATE TABLE IF NOT EXISTS " + deckTable() + "(" + "wordid INTEGER PRIMARY KEY,"
				+ " type SMALLINT NOT NULL DEFAULT '0'," + " studying SMALLINT NOT NULL DEFAULT '0',"
				+ " speech INTEGER NOT NULL DEFAULT '0'," + " efactor INTEGER NOT NULL DEFAULT '2500',"
				+ " interval INTEGER NOT NULL DEFAULT '0'," + " duedate DOUBLE NOT NULL DEFAULT '0',"
				+ " studydate DOUBLE NOT NULL DEFAULT '0'," + " testtimes INTEGER NOT NULL DEFAULT '0',"
				+ " ordinal INTEGER NOT NULL DEFAULT '0'," + " fallibility SMALLINT NOT NULL DEFAULT '0'" + " );";
		return sql;
	}

	// 生成创建today表sql
	private String createTodayTableSql() {
		// The today table repeats most deck columns and adds status, testagaindate, errortimes and
		// sort. It has no studying column.
		String sql = "CREATE TABLE IF NOT EXISTS " + todayTable() + "(" + "wordid INTEGER PRIMARY KEY,"
				+ " type SMALLINT NOT NULL DEFAULT '0'," + " status SMALLINT NOT NULL DEFAULT '0',"
				+ " speech INTEGER NOT NULL DEFAULT '0'," + " efactor INTEGER NOT NULL DEFAULT '2500',"
				+ "interval INTEGER NOT NULL DEFAULT '0'," + "duedate DOUBLE NOT NULL DEFAULT '0',"
				+ " testagaindate DOUBLE NOT NULL DEFAULT '0'," + "studydate DOUBLE NOT NULL DEFAULT '0',"
				+ "testtimes INTEGER NOT NULL DEFAULT '0'," + "errortimes INTEGER NOT NULL DEFAULT '0',"
				+ "ordinal INTEGER NOT NULL DEFAULT '0'," + "sort INTEGER NOT NULL DEFAULT '0' )";
		return sql;
	}

	// 生成创建deck表索引
	private String createDeckIndexSql() {
		// Index on ordinal for the deck table, whose new-word query sorts by ordinal.
		String sql = "CREATE INDEX IF NOT EXISTS ix_deckitems_list" + groupId + "_ordinal ON deckitems_list" + groupId + "(ordinal)";
		return sql;
	}

	/**
	 * All three statements go out in one executeBatch call. The index statement comes after the
	 * deck table it indexes.
	 */
	private void createTables() {
		SqlStatement deck = new SqlStatement(createDeckTableSql() ,new Object[] {});
		SqlStatement today = new SqlStatement(createTodayTableSql() ,new Object[] {});
		SqlStatement index = new SqlStatement(createDeckIndexSql() ,new Object[] {});
		super.database.executeBatch(new SqlStatement[] { deck, today, index });
	}

	/**
	 * Returns an empty TodayDeckDto when the word is not in today, and null only when the stored
	 * row cannot be parsed. Callers must handle both cases.
	 */
	public TodayDeckDto findByWordId(int wordId) {
		String quarySql = "select * from " + todayTable() + " where wordid=?";
		List<Map<String, String>> maps = super.database.query(new SqlStatement(quarySql, new String[] { String.valueOf(wordId) }));
		if (ListUtils.isEmpty(maps)) {
			return new TodayDeckDto();
		}
		// Any non-numeric field in the row makes toTodayDeckDto throw. The trace is printed and
		// execution falls through to the null return.
		try {
			TodayDeckDto tdd = toTodayDeckDto(maps.get(0));
			return tdd;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Drops the deck table, then its ordinal index, then the today table in one batch. Failures
	 * are logged rather than thrown, so callers get no signal when a table was already missing.
	 */
	public void dropTables() {
		String deckDrop = "DROP TABLE " + deckTable();
		String indexDrop = "DROP INDEX IF EXISTS ix_deckitems_list" + groupId + "_ordinal";
		String todayDrop = "DROP TABLE " + todayTable();
		try {
			super.database.executeBatch(new SqlStatement[] {new SqlStatement(deckDrop,new Object[]{}),
					new SqlStatement(indexDrop,new Object[]{}),
					new SqlStatement(todayDrop,new Object[]{})});
		} catch (Exception e) {
			Logger.error(e.getLocalizedMessage(), e);
		}
	}

	/**
	 * 获取today中新词的wordid 逗号分隔 sWids
	 * 
	 * @return
	 */

	public String getTodayWordIds() {
		// Only type 0 rows are collected, and in no set order. For ids 4, 9 and 15 the result is
		// "4,9,15", and for no rows it is "".
		String sql = "select wordid from " + todayTable() + " where type=0";
		List<Map<String, String>> maps = super.database.query(new SqlStatement(sql, new String[] {}));

		StringBuilder sb = new StringBuilder();
		// A null result from the query is treated like an empty one and yields "".
		int size = maps == null ? 0 : maps.size();
		for (int i = 0; i < size; i++) {
			sb.append(maps.get(i).get("wordid"));
			if (i < size - 1) {
				sb.append(",");
			}
		}
		String sWids = sb.toString();
		return sWids;
	}

	/**
	 * 获取deck中最大order
	 * 
	 * @return
	 */

	public int getMaxOrdinal() {
		// On an empty deck, MAX returns no usable number. Any parse failure here falls back to 0,
		// so an empty table and a broken value give the same result.
		String sql = "select max(ordinal) as maxOrdinal from " + deckTable();
		List<Map<String, String>> maps = super.database.query(new SqlStatement(sql, new String[] {}));
		if (ListUtils.isEmpty(maps)) {
			return 0;
		}
		try {
			return Integer.parseInt(maps.get(0).get("maxOrdinal"));
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * 插入deck单词
	 * 
	 * @param ids
	 *            单词ID集合
	 * @param fromOrdinal
	 *            第一个单词的ordinal
	 */
	public void insertDeckWords(List<Integer> ids, int fromOrdinal) {
		// A null or empty list returns without touching the database.
		int size = ids == null ? 0 : ids.size();
		if (size <= 0) {
			return;
		}
		SqlStatement[] requests = new SqlStatement[size];
		String sql = "INSERT INTO " + deckTable() + " (wordid,ordinal) VALUES (?, ?)";
		for (int i = 0; i < size; i++) {
			// Ordinals are consecutive from fromOrdinal. For ids [10, 11, 12] and fromOrdinal 5,
			// the rows get ordinals 5, 6 and 7; passing getMaxOrdinal() + 1 places them after
			// every existing deck word.
			requests[i] = new SqlStatement(sql, new Object[]{ids.get(i), fromOrdinal + i});
		}
		super.database.executeBatch(requests);
	}

	/**
	 * Maps one today row into a DTO. Every numeric column must be present and parse, or the method
	 * throws; duedate and testagaindate are kept as raw strings.
	 */
	private TodayDeckDto toTodayDeckDto(Map<String, String> map) throws Exception {
		TodayDeckDto detail = new TodayDeckDto();
		detail.setWordId(Integer.parseInt(map.get("wordid")));
		detail.setType(Integer.parseInt(map.get("type")));
		// Starts from the not-studying value so that rows without a studying column, such as today
		// rows, still get a defined value.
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

		detail.setStudydate(Double.parseDouble(map.get("studydate")));
		// Overrides the default only when the row carries a non-empty studying value.
		String sStudying = map.get("studying");
		if (!StringUtils.isEmpty(sStudying)) {
			detail.setStuding(Integer.parseInt(sStudying));
		}
		return detail;
	}

	/**
	 * Returns null rather than an empty list when there are no rows. If a row fails to parse, the
	 * rows converted before it are returned and the rest are dropped, with only a debug log.
	 */
	private List<TodayDeckDto> toTodayDeckDtos(List<Map<String, String>> list) {
		int size = list == null ? 0 : list.size();
		if (size <= 0) {
			return null;
		}
		List<TodayDeckDto> details = new ArrayList<>(size);
		try {
			for (Map<String, String> map : list) {
				details.add(toTodayDeckDto(map));
			}
		} catch (Exception e) {
			Logger.debug("解析出现错误");
		}
		return details;
	}

	/**
	 * 根据状态查询today单词
	 * 
	 * @param status
	 * @return
	 */
	public List<TodayDeckDto> findTodayDecksByStatus(int status) {
		// Status is bound as a string parameter. The result is null when no today row has that
		// status.
		String sql0 = "select * from " + todayTable() + " where status=?";
		List<Map<String, String>> maps = super.database.query(new SqlStatement(sql0, new String[] { String.valueOf(status) }));
		return toTodayDeckDtos(maps);
	}

	/**
	 * 根据id集合更新间隔天数， 到期日期，type ,类型，努力因子 ,是否学习
	 * 
	 * @param items
	 */
	public void updateDeckItems(List<TodayDeckDto> items) {
		int size = items == null ? 0 : items.size();
		if (size <= 0) {
			return;
		}
		// Writes the scheduling fields of each DTO back to its deck row by wordid. The third
		// parameter is a fixed 0, not a DTO value.
		String sql = "update " + deckTable() + " set interval=?,duedate=?,studying=?,type=?,efactor=?,testtimes=?,studydate=? where wordid=?";
		SqlStatement[] sqls = new SqlStatement[size];
		for (int i = 0; i < size; i++) {
			TodayDeckDto detail = items.get(i);
			// Resetting studying to 0 makes the word visible again to findNewDeckWords (if type is
			// still 0), findDueDeckItems and getDueDeckWordIds, which all filter on studying=0.
			sqls[i] = new SqlStatement(sql, new Object[] {
					detail.getInterval(),
					detail.getDuedate(),
					0,
					detail.getType(),
					detail.getEfactor(),
					detail.getTestCount(),
					detail.getStudydate(),
					detail.getWordId()
			});
		}
		super.database.executeBatch(sqls);
	}

	// 按状态删除today表中的单词
	public void deleteTodayByStatus(int staues) {
		// Removes every today row with the given status, bound as an Object parameter.
		String sql2 = "delete from " + todayTable() + " where status=?";
		super.database.exists(new SqlStatement(sql2, new Object[] { staues }));
	}

	// 查询deck中未在学习的新词,按ORDINAL排序
	public List<TodayDeckDto> findNewDeckWords() {
		// Only deck words that are not flagged as studying and have type 0 are returned, lowest
		// ordinal first. The result is null, not empty, when none match.
		String WORD_NEW_LIST_TODAY = "select * from " + deckTable() + " where studying=0 and type = 0 order by ordinal asc";
		List<TodayDeckDto> list = toDeckDtoList(super.database.query(new SqlStatement(WORD_NEW_LIST_TODAY, new String[] {})));
		return list;
	}

	// 更新单词的学习状态
	public void markStudying(List<TodayDeckDto> ids, int staues) {
		int size = ids == null ? 0 : ids.size();
		if (size <= 0) {
			return;
		}
		// Setting studying to a non-zero value hides these words from the deck queries that filter
		// on studying=0, until updateDeckItems or another call sets it back to 0.
		String sql = "update " + deckTable() + " set studying=? where wordid=?";
		SqlStatement[] sqls = new SqlStatement[size];
		for (int i = 0; i < size; i++) {
			sqls[i] = new SqlStatement(sql, new Object[]{staues,ids.get(i).getWordId()});
		}
		super.database.executeBatch(sqls);
	}
	
	
	
	/**
	 * Converts deck rows without a try block, so a non-numeric field throws to the caller. As in
	 * toTodayDeckDtos, an empty input gives null.
	 */
	private List<TodayDeckDto> toDeckDtoList(List<Map<String, String>> list) {
		int size = list == null ? 0 : list.size();
		if (size <= 0) {
			Logger.debug("没有所需要的单词");
			return null;
		}
		List<TodayDeckDto> listDeck = new ArrayList<>(size);
		for (Map<String, String> map : list) {
			TodayDeckDto detail = new TodayDeckDto(Integer.parseInt(map.get("wordid")), 0, Integer.parseInt(map.get("efactor")),
					Integer.parseInt(map.get("interval")), map.get("duedate"), Integer.parseInt(map.get("type")));
			detail.setSpeech(Integer.parseInt(map.get("speech")));
			// testtimes is read only when the row has that column; otherwise the count is 0. The
			// other fields are parsed without such a check.
			detail.setTestCount(map.containsKey("testtimes") ? Integer.parseInt(map.get("testtimes")) : 0);
			detail.setOrdinal(Integer.parseInt(map.get("ordinal")));
			detail.setStudydate(Double.parseDouble(map.get("studydate")));

			listDeck.add(detail);
		}
		return listDeck;
	}

	/**
	 * 插入单词到today表
	 * 
	 * @param list
	 */
	public void insertTodayItems(List<TodayDeckDto> list) {
		int size = list == null ? 0 : list.size();
		if (size <= 0) {
			return;
		}
		// Copies DTOs into today in one batch. The wordid primary key allows each word only once
		// in today.
		String insertSql = "insert into " + todayTable()
				+ " (wordid,status,sort,efactor,interval,duedate,type,speech,testtimes,ordinal,studydate)"
				+ " values (?,?,?,?,?,?,?,?,?,?,?)";
		SqlStatement[] sqls = new SqlStatement[size];
		for (int i = 0; i < size; i++) {
			TodayDeckDto item = list.get(i);
			// sort is the list index, so session order starts at 0 and follows the input order.
			// duedate is converted from the DTO's string form to a number before it is stored.
			SqlStatement request = new SqlStatement(insertSql, new Object[] {
					item.getWordId(),
					item.getStatus(),
					i,
					item.getEfactor(),
					item.getInterval(),
					StringUtils.toNumber(item.getDuedate()),
					item.getType(),
					item.getSpeech(),
					item.getTestCount(),
					item.getOrdinal(),
					item.getStudydate()
			});
			sqls[i] = request;
		}
		super.database.executeBatch(sqls);
	}

	/**
	 * 查询today中类型为新的单词按ordianl排序
	 * 
	 * @return
	 */
	public List<Integer> getNewWordIds() {
		// The returned ids are in deck order, because ordinal was copied into today on insert. An
		// empty list, never null, is returned when there are none.
		String sql = "select wordid from " + todayTable() + " where type=0 order by ordinal";
		List<Map<String, String>> maps = super.database.query(new SqlStatement(sql, new String[] {}));

		List<Integer> ids = new ArrayList<>();
		if (ListUtils.isEmpty(maps)) {
			return ids;
		}
		for (Map<String, String> map : maps) {
			// A row is skipped whenever ListUtils.getInt yields 0 for its wordid.
			int tmp = ListUtils.getInt(map, "wordid");
			if (tmp != 0) {
				ids.add(tmp);
			}
		}
		return ids;
	}

	/**
	 * 更新排序
	 * 
	 * @param ids
	 *            单词按顺序
	 */
	public void updateSort(List<Integer> ids) {
		int size = ids == null ? 0 : ids.size();
		if (size <= 0) {
			return;
		}
		// Renumbers today's session order to follow the given list.
		String sql = "update " + todayTable() + " set sort=? where wordid=?";
		SqlStatement[] requests = new SqlStatement[size];
		for (int i = 0; i < size; i++) {
			// The new sort values start at 1. For [12, 7, 30], word 12 gets sort 1, word 7 gets 2
			// and word 30 gets 3; words not in the list keep their old sort.
			requests[i] = new SqlStatement(sql, new Object[] { i + 1, ids.get(i) });
		}
		super.database.executeBatch(requests);
	}

	/**
	 * 查询todayWord 到期的单词
	 * 
	 * @return
	 */
	public String getDueWordIds() {
		// A review word (type 1) counts as due when its duedate is before the end of today. The
		// comparison is strict, so a duedate exactly at the end of today is left out.
		String sql = "select wordid from " + todayTable() + " where duedate<? and type=1";
		List<Map<String, String>> maps = super.database.query(new SqlStatement(sql, new String[] { String.valueOf(DateUtils.todayEndSeconds()) }));

		StringBuilder sb = new StringBuilder();
		int size = maps == null ? 0 : maps.size();
		for (int i = 0; i < size; i++) {
			sb.append(maps.get(i).get("wordid"));
			if (i < size - 1)
				sb.append(",");
		}
		return sb.toString();
	}

	// 查询deck中未在学习且到期的复习单词id，逗号分隔
	public String getDueDeckWordIds() {
		// Same due rule as getDueWordIds, but on the deck table, and words flagged as studying are
		// skipped.
		String sql = "select wordid from " + deckTable() + " where duedate<? and type=1 and studying=0";
		List<Map<String, String>> maps = super.database.query(new SqlStatement(sql, new String[] { String.valueOf(DateUtils.todayEndSeconds()) }));

		StringBuilder sb = new StringBuilder();
		int size = maps == null ? 0 : maps.size();
		for (int i = 0; i < size; i++) {
			sb.append(maps.get(i).get("wordid"));
			if (i < size - 1)
				sb.append(",");
		}
		return sb.toString();
	}

	/**
	 * 查询todayDecks 到期的单词(显示的数据)
	 * 
	 * @return
	 */
	public List<TodayDeckDto> findDueTodayDecks() {
		// Full today rows for the due review words. The result is null when none are due.
		String sql0 = "select * from " + todayTable() + " where duedate<? and type=1";
		List<Map<String, String>> maps = super.database.query(new SqlStatement(sql0, new String[] { String.valueOf(DateUtils.todayEndSeconds()) }));
		return toTodayDeckDtos(maps);
	}

	// 删除today表中未到期的复习单词
	public void deleteDueToday() {
		// Uses the opposite comparison to findDueTodayDecks: review rows with duedate after the
		// end of today are removed. A row exactly at the boundary is neither returned there nor
		// deleted here.
		String sql2 = "delete from " + todayTable() + " where duedate>? and type=1";
		super.database.exists(new SqlStatement(sql2, new Object[] { DateUtils.todayEndSeconds() }));
	}

	/**
	 * 查询deckitems 到期的单词
	 * 
	 * @return
	 */
	public List<TodayDeckDto> findDueDeckItems() {
		// Due review words in deck that are not flagged as studying, parsed with toDeckDtoList, so
		// a bad row throws.
		String sql0 = "select * from " + deckTable() + " where duedate<? and type=1 and studying=0";
		List<Map<String, String>> maps = super.database.query(new SqlStatement(sql0, new String[] { String.valueOf(DateUtils.todayEndSeconds()) }));
		return toDeckDtoList(maps);
	}

	/**
	 * 更新today中单词的状态
	 * 
	 * @param list
	 *            单词集合
	 * @param status
	 *            新状态
	 */

	public void updateStatus(List<Integer> list, int status) {
		int size = list == null ? 0 : list.size();
		if (size <= 0) {
			return;
		}

		// Sets the same status on every listed word in one batch. A null or empty list is a no-op.
		String NEW2READED_TODAY = "update " + todayTable() + " set status=? where wordid=?";
		SqlStatement[] sqlArray = new SqlStatement[size];
		for (int i = 0; i < size; i++) {
			int tmp = list.get(i);
			SqlStatement sqlToday = new SqlStatement(NEW2READED_TODAY, new Object[] { status, tmp });
			sqlArray[i] = sqlToday;
		}
		super.database.executeBatch(sqlArray);
	}

	/**
	 * Parses schedule rows with a default for each missing column: wordid -1, status 0, efactor
	 * 2500, duedate "0", and 0 for the rest. If a row fails to parse, the rows converted before it
	 * are returned.
	 */
	private List<ScheduleTodayModel> parseScheduleWords(List<Map<String, String>> list) {
		int size = list == null ? 0 : list.size();
		if (size <= 0) {
			return null;
		}
		List<ScheduleTodayModel> listWords = new ArrayList<ScheduleTodayModel>(size);
		try {
			for (Map<String, String> map : list) {
				ScheduleTodayModel todayWord = new ScheduleTodayModel();
				// The pop-up, exam, review and remaining-word queries select only wordid,
				// errortimes, type, status and testtimes. For those rows, efactor, duedate and
				// interval always take the defaults below.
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

	/***
	 * 查询需要弹窗的单词
	 * 
	 * @return
	 */
	public List<ScheduleTodayModel> findPopupWords() {
		// New words (type 0) whose retest time is set (above 0) and has been reached, earliest
		// first. The stored value "0" written by updateAfterAnswer or updateAfterTest keeps a word
		// out of this list.
		String POPUPWORD_SQL = "select " + "wordid ," + "errortimes," + "type," + "status ," + "testtimes from " + todayTable()
				+ "  where testagaindate>0 And " + "testagaindate <= ? and type=0 order by testagaindate ASC";
		List<Map<String, String>> list = super.database.query(new SqlStatement(POPUPWORD_SQL, new String[] {
				String.valueOf(DateUtils.currentSeconds())
		}));
		if (list == null || list.size() == 0) {
			Logger.debug("结果为空");
			return null;
		}
		return parseScheduleWords(list);
	}

	/***
	 * 查询下一个单词考试的
	 * 
	 * @param type
	 * @return
	 */
	public List<ScheduleTodayModel> findNextExamWords(int type) {
		// New or review words, chosen by type, that have no pending retest and a status of 0, 1 or
		// 2, in session sort order. The result is null when nothing matches.
		String NEXT_EXAM_SQL = "select wordid ,errortimes," + "type" + "," + "status ," + "testtimes from " + todayTable()
				+ " where testagaindate=\'0\' and status in(0,1,2) and type=? order by sort ASC";
		List<Map<String, String>> list = super.database.query(new SqlStatement(NEXT_EXAM_SQL, new String[] { String.valueOf(type) }));

		if (list == null || list.size() == 0) {
			Logger.debug("查询下一个单词 结果为空");
			return null;
		}
		return parseScheduleWords(list);// 返回单词的集合
	}

	/***
	 * 查询下一个复习单词
	 * 
	 * @param type
	 * @return
	 */
	public List<ScheduleTodayModel> findNextReviewWords(int type) {

		// Unlike findNextExamWords, this query ignores testagaindate and accepts only status 1 or
		// 2.
		String NEXT_EXAM_SQL = "select wordid ," + "errortimes," + "type," + "status ," + "testtimes from " + todayTable()
				+ " where  status in(1,2) and type=? order by sort ASC";
		List<Map<String, String>> list = super.database.query(new SqlStatement(NEXT_EXAM_SQL, new String[] { String.valueOf(type) }));
		if (list == null || list.size() == 0) {
			Logger.debug("查询下一个单词 结果为空");
			return null;
		}
		return parseScheduleWords(list);// 返回单词的集合
	}

	/***
	 * 查询剩余单词 //剩余单词 类型为复习的
	 */
	public List<ScheduleTodayModel> findNextRemainWords() {
		// Review words (type 1) not yet in the STUDYED_TESTED status, ordered by retest time.
		String NEXT_REMAID_SQL = "select wordid ," + "errortimes," + "type," + "status ," + "testtimes from " + todayTable()
				+ "" + " where  status !=? and type=1 order by " + "testagaindate ASC";
		List<Map<String, String>> list = super.database.query(new SqlStatement(NEXT_REMAID_SQL, new String[]{
				String.valueOf(StudyTestStatus.STUDYED_TESTED.getStatus())
		}));
		if (list == null || list.size() == 0) {
			Logger.debug("结果为空");
			return null;
		}
		return parseScheduleWords(list);// 返回单词的集合
	}

	/**
	 * 查询Today中 type和状态分别为参数的单词
	 */

	public int countWords(int type, int status) {
		String quaryCountSql = "select count(wordid) from " + todayTable() + " where type=? "
				+ "AND status=? order by sort ASC";

		int count = super.database.executeUpdate(new SqlStatement(quaryCountSql, new String[] { String.valueOf(type), String.valueOf(status) }));
		return count;
	}

	/**
	 * 查询Today中 type和状态分别为参数的单词
	 */

	public List<TodayDeckDto> findDeckWords(int type, int status, int count, String sWids) {
		// sWids is placed into the SQL text as is, so it must be a non-empty comma-separated list
		// of ids, such as the output of getTodayWordIds. count caps the rows returned, counting
		// from the lowest sort.
		String quaryCountSql = "select * from " + todayTable() + " where type=? AND status=? and wordid in (" + sWids + ") order by sort ASC limit 0,?";
		List<Map<String, String>> list = super.database.query(new SqlStatement(quaryCountSql, new String[] {
				String.valueOf(type),
				String.valueOf(status),
				String.valueOf(count)
		}));
		return toTodayDeckDtos(list);
	}

	/**
	 * 查询today中对应status的wordid
	 * 
	 * @param type
	 * @param status
	 * @return
	 */
	public String getWordIdsByTypeStatus(int type, int status) {
		// Returns ids in sort order, joined by commas; for example "7,3,11", or "" when none
		// match. The result can be passed as the sWids of findDeckWords or countReviewWords.
		String sql = "select wordid from " + todayTable() + " where type=? AND status=? order by sort ASC";
		List<Map<String, String>> list = super.database.query(new SqlStatement(sql, new String[] { String.valueOf(type), String.valueOf(status) }));

		StringBuilder sb = new StringBuilder();
		int size = list == null ? 0 : list.size();
		for (int i = 0; i < size; i++) {
			sb.append(list.get(i).get("wordid"));
			if (i < size - 1) {
				sb.append(",");
			}
		}
		String result = sb.toString();
		return result;
	}

	/**
	 * 更新TODAY表中单词的testtimes
	 * 
	 * @param testtimes
	 * @param wordid
	 */

	public void updateTestTimes(int testtimes, int wordid) {
		String sql = "update " + todayTable() + " set testtimes=? where wordid=?";
		super.database.exists(new SqlStatement(sql, new Object[] { testtimes, wordid }));
	}

	// 更新单词信息
	public void updateAfterAnswer(ScheduleTodayModel todayWord) {
		// Stores the full result of one answer, including studydate. An empty retest date is
		// written as "0", the value that findNextExamWords and findPopupWords read as "no retest
		// pending".
		String ANSWER_TODATY = "update " + todayTable()
				+ " set status=?,interval=?,duedate=?,type=?,efactor=?,testagaindate=?,errortimes=?,studydate=? where wordid=?";
		SqlStatement sqlToday = new SqlStatement(ANSWER_TODATY, new Object[] {
				todayWord.getStatus(),
				todayWord.getInterval(),
				todayWord.getDuedate(),
				todayWord.getType(),
				todayWord.getEfactor(),
				StringUtils.isEmpty(todayWord.getTestAgainDate()) ? "0" : todayWord.getTestAgainDate(),
				todayWord.getErrorCount(),
				todayWord.getStudydate(),
				todayWord.getWordId()
		});
		super.database.executeBatch(new SqlStatement[]{sqlToday});
	}

	// 更新单词信息
	public void updateAfterTest(ScheduleTodayModel todayWord) {
		// Same as updateAfterAnswer but leaves studydate unchanged.
		String ANSWER_TODATY = "update " + todayTable()
				+ " set status=?,interval=?,duedate=?,type=?,efactor=?,testagaindate=?,errortimes=? where wordid=?";
		SqlStatement sqlToday = new SqlStatement(ANSWER_TODATY, new Object[] {
				todayWord.getStatus(),
				todayWord.getInterval(),
				todayWord.getDuedate(),
				todayWord.getType(),
				todayWord.getEfactor(),
				StringUtils.isEmpty(todayWord.getTestAgainDate()) ? "0" : todayWord.getTestAgainDate(),
				todayWord.getErrorCount(),
				todayWord.getWordId()
		});
		super.database.executeBatch(new SqlStatement[]{sqlToday});
	}

	/**
	 * 根据wordId 查询today中的单词
	 */
	public ScheduleTodayModel findWordInToday(int wordId) {
		// Selects every column, so all fields parsed by parseScheduleWordList come from the row
		// rather than from defaults. The result is null when the word is not in today.
		String WORD_IN_TODAY_DECK = "select * from " + todayTable() + " where wordid=?";
		List<Map<String, String>> list = super.database.query(new SqlStatement(WORD_IN_TODAY_DECK, new String[] { String.valueOf(wordId) }));
		if (list == null || list.size() == 0) {
			return null;
		}
		List<ScheduleTodayModel> schList = parseScheduleWordList(list);
		return schList.get(0);
	}

	/**
	 * Uses the same parsing and defaults as parseScheduleWords: missing columns take defaults, and
	 * a bad row cuts the list short at that point.
	 */
	private List<ScheduleTodayModel> parseScheduleWordList(List<Map<String, String>> list) {
		int size = list == null ? 0 : list.size();
		if (size <= 0) {
			return null;
		}
		List<ScheduleTodayModel> listWords = new ArrayList<ScheduleTodayModel>(size);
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

	/**
	 * 统计复习的单词数
	 * 
	 * @param type
	 * @param sWids
	 * @return
	 */
	public int countReviewWords(int type, String sWids) {
		// Counts words of the given type that are not yet STUDYED_TESTED, among the ids in sWids.
		// sWids is spliced into the SQL and must be a non-empty id list.
		String reviewCount = "select count(*) from " + todayTable() + " where type=? and status !=? and wordid in (" + sWids + ")";
		int review = super.database.executeUpdate(new SqlStatement(reviewCount, new String[] {
				String.valueOf(type),
				String.valueOf(StudyTestStatus.STUDYED_TESTED.getStatus())
		}));
		return review;
	}

	/**
	 * 获取today中指定type且状态不为已测试的单词id
	 * 
	 * @param type
	 */
	public int[] getWordIdsNotTested(int type) {
		// Ids of the given type whose status is anything other than STUDYED_TESTED, in query
		// order. An empty array is returned when none match, and a non-numeric id throws
		// NumberFormatException.
		String sql = "select wordid from " + todayTable() + " where type=? and status !=?";
		SqlStatement sq1Request = new SqlStatement(sql, new String[]{String.valueOf(type),String.valueOf(StudyTestStatus.STUDYED_TESTED.getStatus())});
		List<Map<String, String>> maps = super.database.query(sq1Request);
		int size = maps == null ? 0 : maps.size();
		int[] results = new int[size];
		for (int i = 0; i < size; i++) {
			String sw = maps.get(i).get("wordid");
			Integer iw = Integer.valueOf(sw);
			results[i] = iw;
		}
		return results;
	}

	/**
	 * 按type 查询全部wordid
	 * 
	 * @param type
	 */
	public int[] getWordIdsByType(int type) {
		// All today ids of one type as a primitive array, with the type bound as a string. The
		// result is empty, never null, when there are none.
		String sql = "select wordid from " + todayTable() + " where type=?";
		SqlStatement sq1Request = new SqlStatement(sql, new String[] {
			type + ""
		});
		List<Map<String, String>> maps = super.database.query(sq1Request);
		int size = maps == null ? 0 : maps.size();
		int[] results = new int[size];
		for (int i = 0; i < size; i++) {
			String sw = maps.get(i).get("wordid");
			Integer iw = Integer.valueOf(sw);
			results[i] = iw;
		}
		return results;
	}

	/***
	 * 生成选项单词: 随机取最多三个其他单词，最后加上当前单词
	 * 
	 * @param wordId
	 *            当前单词id
	 * @return 选项单词id集合
	 */
	public List<Integer> pickOptionWordIds(int wordId) {
		// Builds a list of answer choices: up to three other words, then wordId last. If any query
		// or parse throws, the list collected so far is returned without wordId appended.
		List<Integer> list = new ArrayList<Integer>();
		try {
			// 1.先从当前组的单词中筛选
			// 当前单词中非同一wordId的单词
			String sql1 = "select wordid from " + todayTable() + " where wordid !=? ORDER BY RANDOM() limit 0,?";
			SqlStatement sq1 = new SqlStatement(sql1, new String[] { String.valueOf(wordId), String.valueOf(1) });
			List<Map<String, String>> list1 = super.database.query(sq1);
			if (!(list1 == null || list1.size() == 0)) {
				list.add(Integer.parseInt(list1.get(0).get("wordid")));
			}

			// 2. 获取复习中的单词
			String sql2 = "select wordid  from " + deckTable() + " where studying = ? and type = ? and wordid not in "
					+ buildNotInClause(list, wordId) + " ORDER BY RANDOM() limit 0,?";
			// Step 2 asks for 2 - size review words from deck that are not flagged as studying. If
			// step 1 found a word, the limit is 1; otherwise it is 2.
			SqlStatement sq2 = new SqlStatement(
					sql2,
					new String[] { String.valueOf(BooleanFlag.NO.getValue()), String.valueOf(ReviewMode.REVIEW.getType()),
							String.valueOf(2 - list.size()) });
			List<Map<String, String>> list2 = super.database.query(sq2);
			if (!(list2 == null || list2.size() == 0)) {
				for (Map<String, String> map : list2) {
					list.add(Integer.parseInt(map.get("wordid")));
				}
			}

			// 3. 从deck中未在学习的单词随机获取
			String sql3 = "select wordid  from " + deckTable() + " where studying = ? and wordid not in "
					+ buildNotInClause(list, wordId) + " ORDER BY RANDOM() limit 0,?";

			// Step 3 tops the list up to three from any deck word not flagged as studying. After
			// one word from step 1 and one from step 2, the limit is 3 - 2 = 1.
			SqlStatement sq3 = new SqlStatement(sql3, new String[] { String.valueOf(BooleanFlag.NO.getValue()), String.valueOf(3 - list.size()) });
			List<Map<String, String>> list3 = super.database.query(sq3);
			if (!(list3 == null || list3.size() == 0)) {
				for (Map<String, String> map : list3) {
					list.add(Integer.parseInt(map.get("wordid")));
				}
			}

			// 4. 直接从总表里面row取
			if (list.size() < 3) {
				// Each step excludes wordId and every id already picked, through buildNotInClause,
				// so no choice is repeated and the current word appears only once.
				String sql4 = "select wordid  from " + DbSchema.getDeckItemsTableName(BookIdHolder.getBookId()) + " where studying = ? and wordid not in "
						+ buildNotInClause(list, wordId) + " ORDER BY RANDOM() limit 0,?";
				SqlStatement sq4 = new SqlStatement(sql4, new String[] { String.valueOf(0), String.valueOf(3 - list.size()) });
				List<Map<String, String>> list4 = super.database.query(sq4);
				if (!(list4 == null || list4.size() == 0)) {
					for (Map<String, String> map : list4) {
						list.add(Integer.parseInt(map.get("wordid")));
					}
				}
			}
			// The current word is always appended after the random picks. With enough candidates,
			// the list has four ids and the correct one is last.
			list.add(wordId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	// 生成 (id,id,...,wordId) 格式
	private String buildNotInClause(List<Integer> list, int wordId) {
		// Builds a NOT IN list of the picked ids followed by wordId. For [5, 9] and 7 it gives
		// "(5,9,7)", and for an empty or null list "(7)", so the clause is never empty.
		StringBuilder builder = new StringBuilder();
		builder.append("(");
		if (list != null && list.size() != 0) {
			for (int n : list) {
				builder.append(n).append(",");
			}
		}
		builder.append(String.valueOf(wordId));
		builder.append(")");
		return builder.toString();
	}

	/**
	 * 从today表中删除指定单词
	 * 
	 * @param list
	 *            需要删除的单词id
	 * @param listId
	 */
	public void deleteWordsFromToday(List<Integer> list, int listId) {
		StringBuilder sb = new StringBuilder();
		sb.append("(");
		for (int id : list) {
			sb.append(id).append(",");
		}
		// Drops the trailing comma. For ids [3, 8], the text "(3,8," becomes "(3,8", and the
		// closing parenthesis below completes "(3,8)".
		String fiflter = sb.substring(0, sb.length() - 1);
		sb.delete(0, sb.length());
		sb.append(fiflter);
		sb.append(")");
		String sql = "delete from  " + todayTable() + "  where wordid in " + sb.toString();
		super.database.exists(new SqlStatement(sql, new String[] {}));
	}

	/**
	 * 从deck表中删除指定单词
	 * 
	 * @param list
	 *            需要删除的单词id
	 * @param listId
	 */
	public void deleteWordsFromDeck(List<Integer> list, int listId) {
		StringBuilder sb = new StringBuilder();
		sb.append("(");
		for (int id : list) {
			sb.append(id).append(",");
		}
		// Same trimming as in deleteWordsFromToday, applied to the deck table's id list.
		String fiflter = sb.substring(0, sb.length() - 1);
		sb.delete(0, sb.length());
		sb.append(fiflter);
		sb.append(")");
		String sql = "delete from  " + deckTable() + "  where wordid in " + sb.toString();
		super.database.exists(new SqlStatement(sql, new String[] {}));
	}

	/**
	 * Removes one word from this group's deck only; its today row, if any, is left.
	 */
	public void deleteDeckWord(int wordid) {
		String sql = "delete from  " + deckTable() + "  where wordid = ?";
		super.database.exists(new SqlStatement(sql, new String[] {
			String.valueOf(wordid)
		}));
	}

	public void deleteTodayWord(int wordid) {
		String sql = "delete from  " + todayTable() + "  where wordid = ?";
		super.database.exists(new SqlStatement(sql, new String[] {
			String.valueOf(wordid)
		}));
	}

	/***
	 * 从多个分表中删除同一个wordid
	 */
	public void deleteWordFromBooklists(List<Integer> wBooklistId, int wordId) {
		// Removes the word from both tables of every listed group, whatever this DAO's own groupId
		// is.
		int size = wBooklistId == null ? 0 : wBooklistId.size();
		// Holds two statements per list id, deck then today. For ids [4, 6], the order is deck 4,
		// today 4, deck 6, today 6, all sent in one batch.
		SqlStatement[] sqlRqArr = new SqlStatement[size * 2];
		int index = 0;
		for (int i = 0; i < size; i++) {
			int wbId = wBooklistId.get(i);
			String deckSql = "delete from " + deckTableFor(wbId) + "  where wordid = ?";
			sqlRqArr[index++] = new SqlStatement(deckSql, new String[] { wordId + "" });
			String todaySql = "delete from " + todayTableFor(wbId) + "  where wordid = ?";
			sqlRqArr[index++] = new SqlStatement(todaySql, new String[] { wordId + "" });
		}
		super.database.executeBatch(sqlRqArr);
	}

	// 将today中状态不为0和3的新词转为复习类型并标记为已测试
	public void resetStudiedWords() {
		// Converts studied new words into review words: status STUDYED_TESTED, interval 1, due one
		// day from now, type REVIEW and no pending retest.
		int status = StudyTestStatus.STUDYED_TESTED.getStatus();
		int interval = 1;
		double duedate = DateUtils.secondsAfterDays(1);
		int testAgainDate = 0;
		int sType = ReviewMode.REVIEW.getType();
		int wType = ReviewMode.NEW.getType();

		// Only NEW-type rows are changed, and rows with status 0 or 3 are left as they are.
		String sql = "update " + todayTable() + " set " + "status=?," + "interval=?," + "duedate=?," + "type=?," + "testagaindate=? where type=?"
				+ " and status !=0 and status !=3";
		super.database.exists(new SqlStatement(sql, new Object[] {
				status,
				interval,
				duedate,
				sType,
				testAgainDate,
				wType
		}));
	}

	/**
	 * 查询today中已学新词的id，按sort升序排序
	 */
	public List<Integer> getStudiedNewWordIds() {
		// New words that are studied but untested, or waiting for a retest, in session sort order.
		String sqlStr = "select wordid from " + todayTable() + " where status in (?,?) and type=? order by sort";
		SqlStatement sq1Request = new SqlStatement(sqlStr, new String[] {
				StudyTestStatus.STUDYED_NO_TEST.getStatus() + "",
				StudyTestStatus.STUDYED_ANGAIN_TEST.getStatus() + "",
				ReviewMode.NEW.getType() + ""
		});
		List<Map<String, String>> maps = super.database.query(sq1Request);
		// Returns null when there are none, unlike getNewWordIds, which returns an empty list.
		if (maps == null || maps.size() == 0) {
			return null;
		}
		int size = maps.size();
		List<Integer> results = new ArrayList<>(size);
		for (int i = 0; i < size; i++) {
			String sw = maps.get(i).get("wordid");
			Integer iw = Integer.valueOf(sw);
			results.add(iw);
		}
		return results;
	}
}
