/*
 * Stores exam results in the examResult table. The table is created on each construction, and the
 * type column is added to older tables once per process. Inserts, deletes by id bound or by type,
 * and the max-id lookup go straight to SQL. Reads map each row through parseResult, which decodes
 * the questions JSON into ExamAnswerResult objects. The time columns are DOUBLE, so they are read
 * back as doubles and truncated to long.
 */
package com.drasato.recite.db.exam;

import app.core.base.data.db.statement.SqlStatement;

import com.drasato.recite.dao2.BaseDao;
import com.drasato.recite.dbsync.JsonUtils;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.models.model.examtest.ExamAnswerResult;
import com.drasato.recite.models.model.examtest.ExamResultBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ExamResultDao extends BaseDao {

	// The type column check runs only once per process
	public static boolean migrated = false;

	/**
	 * The flag is set before addTypeColumn runs, so a failed column add is not retried by later
	 * instances in the same process.
	 */
	public ExamResultDao() {
		createTable();
		if (!migrated) {
			migrated = true;
			addTypeColumn();
		}
	}

	/**
	 * IF NOT EXISTS makes repeated construction harmless. An existing table keeps its old layout,
	 * which is why the type column needs its own check.
	 */
	private void createTable() {
		String examResultSql = "create table IF NOT EXISTS examResult (" +
				"id INTEGER PRIMARY KEY AUTOINCREMENT, " +
				"teamId INTEGER NOT NULL DEFAULT '0', " +
				"vocabularyId INTEGER NOT NULL DEFAULT '0', " +
				"testStartTime DOUBLE NOT NULL DEFAULT '0', " +
				"testEndTime DOUBLE NOT NULL DEFAULT '0', " +
				"stage INTEGER NOT NULL DEFAULT '0', " +
				"type INTEGER NOT NULL DEFAULT '1', " +
				"questions VARCHAR NOT NULL)";
		database.exists(new SqlStatement(examResultSql, new Object[0]));
	}

	/**
	 * Adds the column only to tables made before it existed. Its default of 1 matches the create
	 * statement, so old rows read back as type 1.
	 */
	private void addTypeColumn() {
		boolean isTypeExist = database.columnExists("examResult", "type");
		if (!isTypeExist) {
			String addSql = "alter table examResult add column type INTEGER default 1";
			database.exists(new SqlStatement(addSql, new Object[0]));
		}
	}

	/**
	 * The long times are bound into DOUBLE columns. parseResult reverses this, so a stored
	 * "1234.0" becomes 1234.
	 */
	public void insertResult(int type, int teamId, int vocabularyId, long testStartTime, long testEndTime, int stage, String questions) {
		String sql = "insert into examResult(type,teamId,vocabularyId,testStartTime,testEndTime,stage, questions) values (?,?,?,?,?,?,?)";
		SqlStatement sqlRequest = new SqlStatement(sql, new Object[]{type, teamId, vocabularyId, testStartTime, testEndTime, stage, questions});
		database.exists(sqlRequest);
	}

	public void clearAll() {
		String sql = "delete from examResult ";
		SqlStatement sqlRequest = new SqlStatement(sql, new String[0]);
		database.exists(sqlRequest);
	}

	public int getLastId() {
		String sql = "select max(id) from examResult ";
		return database.queryInt(new SqlStatement(sql, new String[0]));
	}

	/**
	 * Removes every row with an id at or below the given one. With an id from getLastId, this
	 * clears the rows present at that read and keeps later inserts, since AUTOINCREMENT ids only
	 * grow.
	 */
	public void deleteUpTo(int id) {
		String sql = "delete from examResult where id <= ? ";
		SqlStatement sqlRequest = new SqlStatement(sql, new String[]{String.valueOf(id)});
		database.exists(sqlRequest);
	}

	public void deleteByType(int type) {
		String sql = "delete from examResult where  type = ? ";
		SqlStatement sqlRequest = new SqlStatement(sql, new String[]{String.valueOf(type)});
		database.exists(sqlRequest);
	}

	/**
	 * Returns null rather than an empty list when the table has no rows.
	 */
	public List<ExamResultBean> getAllResults() {
		String sql = "select * from examResult ";
		SqlStatement request = new SqlStatement(sql, new String[]{});
		List<Map<String, String>> mapList = database.query(request);
		if (mapList == null || mapList.size() == 0) {
			return null;
		}

		int size = mapList == null ? 0 : mapList.size();
		ArrayList<ExamResultBean> datas = new ArrayList<ExamResultBean>(size);
		for (int i = 0; i < size; i++) {
			Map<String, String> tmpObj = mapList.get(i);
			ExamResultBean examResultBean = parseResult(tmpObj);
			datas.add(examResultBean);
		}
		return datas;
	}

	public List<ExamResultBean> getResultsByType(int type) {
		String sql = "select * from examResult  where  type = ? ";
		SqlStatement request = new SqlStatement(sql, new String[]{String.valueOf(type)});
		List<Map<String, String>> mapList = database.query(request);
		if (mapList == null || mapList.size() == 0) {
			return null;
		}

		int size = mapList == null ? 0 : mapList.size();
		ArrayList<ExamResultBean> datas = new ArrayList<ExamResultBean>(size);
		for (int i = 0; i < size; i++) {
			Map<String, String> tmpObj = mapList.get(i);
			ExamResultBean examResultBean = parseResult(tmpObj);
			datas.add(examResultBean);
		}
		return datas;
	}

	/**
	 * type, teamId, vocabularyId and stage use Integer.parseInt and throw on null or non-numeric
	 * text. Empty time strings are skipped, leaving the bean's defaults.
	 */
	private ExamResultBean parseResult(Map<String, String> map) {
		if (map == null) {
			return null;
		}

		ExamResultBean examResultBean = new ExamResultBean();

		String type = map.get("type");
		examResultBean.setType(Integer.parseInt(type));

		String sTeamId = map.get("teamId");
		examResultBean.setTeamId(Integer.parseInt(sTeamId));

		String sVocabularyId = map.get("vocabularyId");
		examResultBean.setVocabularyId(Integer.parseInt(sVocabularyId));

		String sTestStartTime = map.get("testStartTime");
		if (!StringUtils.isEmpty(sTestStartTime)) {
			Double dStartTime = Double.parseDouble(sTestStartTime);
			examResultBean.setTestStartTime(dStartTime.longValue());
		}

		String sTestEndTime = map.get("testEndTime");
		if (!StringUtils.isEmpty(sTestEndTime)) {
			Double dEndTime = Double.parseDouble(sTestEndTime);
			examResultBean.setTestEndTime(dEndTime.longValue());
		}

		String sStage = map.get("stage");
		examResultBean.setStage(Integer.parseInt(sStage));

		String sQuestions = map.get("questions");
		List<ExamAnswerResult> questionList = JsonUtils.fromJsonList(sQuestions, ExamAnswerResult.class);
		examResultBean.setQuestions(questionList);

		return examResultBean;
	}
}
