/*
 * Keeps the examList table of exam records, one row per exam id, stage and type, with createDate
 * in unix seconds. A type of 1 means the exam id is a team id, and a type of 0 means it is a
 * vocabulary id; getAllExams uses this to attach a team name or a vocabulary name. Single-row
 * lookups pick a row by stage, by highest stage or by newest createDate. parseExam turns the
 * stored seconds into milliseconds on the bean.
 */
package com.drasato.recite.db.exam;

import app.core.base.data.db.statement.SqlStatement;
import com.drasato.recite.util.Logger;

import com.drasato.recite.dao.VocabularyDao;
import com.drasato.recite.dao2.BaseDao;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.exam.logic.TeamSyncManager;
import com.drasato.recite.models.model.examtest.ExamTestBean;
import com.drasato.recite.models.model.team.TeamInfoBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ExamTestDao extends BaseDao {

	public ExamTestDao() {
		createTable();
	}

	private void createTable() {
		String examtestSql = "CREATE TABLE IF NOT EXISTS examList ("
				+ "id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "examId INTEGER NOT NULL DEFAULT '0', "
				+ "stage INTEGER NOT NULL DEFAULT '0', "
				+ "level VARCHAR, "
				+ "type INTEGER NOT NULL DEFAULT '0', "
				+ "createDate DOUBLE NOT NULL DEFAULT '0')";
		database.exists(new SqlStatement(examtestSql, new Object[0]));
	}

	public void insertExam(int examId, int stage, String level, int type, double createDate) {
		String sql = "insert into examList(examId,stage,level,type,createDate) values (?,?,?,?,?)";
		SqlStatement sqlRequest = new SqlStatement(sql, new Object[] { examId, stage, level, type, createDate});
		database.exists(sqlRequest);
	}

	/**
	 * Ids or stages of 0 or below are logged and reported as absent without querying.
	 */
	public boolean existsByStage(int examId, int stage, int type) {
		if (examId <= 0 || stage <= 0) {
			Logger.error("检查测验记录是否存在时，参数错误： examId: " + examId + " ,stage: " + stage);
			return false;
		}
		String sql = "select * from examList where examId=? and stage=? and type=?";
		SqlStatement request = new SqlStatement(sql, new String[] {String.valueOf(examId), String.valueOf(stage), String.valueOf(type) });
		List<Map<String, String>> mapList = database.query(request);
		return !(mapList == null || mapList.size() == 0);
	}

	// Compares the calendar day (local time) of the stored and given unix timestamps
	public boolean existsOnDate(int examId, long createDate, int type) {
		if (examId <= 0 || createDate <= 0) {
			Logger.error("检查测验记录是否存在时，参数错误： examId: " + examId + " ,createDate: " + createDate);
			return false;
		}

		// createDate is a long, so concatenating it puts only digits into the SQL; examId and type
		// stay bound. Both sides are cut to a local calendar date, so any two times within the
		// same local day match.
		String sql =
				"select * from examList where examId=? and date(datetime(createDate, 'unixepoch', 'localtime')) = " +
				"date(datetime(" + createDate + " , 'unixepoch', 'localtime')) and type=?";
		SqlStatement request = new SqlStatement(sql, new String[] {String.valueOf(examId), String.valueOf(type) });
		List<Map<String, String>> mapList = database.query(request);
		return !(mapList == null || mapList.size() == 0);
	}

	/**
	 * Removes all stages of the exam for that type in one statement.
	 */
	public void deleteExam(int examId, int type) {
		String sql = "delete from examList " + "where examId=? and type=?";
		database.exists(new SqlStatement(sql, new Object[] { examId, type }));
	}

	/**
	 * Changes the level of one stage only; rows for other stages keep their level.
	 */
	public void updateLevel(int examId, int stage, String level, int type) {
		String sql = "update examList set level=? where examId=? and type=? and stage=?";
		SqlStatement updateRequest = new SqlStatement(sql, new Object[] { level, examId, type, stage });
		database.exists(updateRequest);
	}

	/**
	 * Rows come newest first. Type 1 rows are kept even when no local team matches, with the name
	 * left unset. Type 0 rows are kept only when the vocabulary has a non-empty name, and other
	 * types are dropped. So the result is null when the table is empty, but may be an empty list
	 * when every row is filtered out.
	 */
	public ArrayList<ExamTestBean> getAllExams() {
		String sql = "select * from examList order by createDate desc";
		SqlStatement request = new SqlStatement(sql, new String[]{});
		List<Map<String, String>> mapList = database.query(request);
		if (mapList == null || mapList.size() == 0) {
			return null;
		}
		int size = mapList == null ? 0 : mapList.size();
		ArrayList<ExamTestBean> datas = new ArrayList<ExamTestBean>(size);
		VocabularyDao vocabularyDao = new VocabularyDao();

		// Loaded once before the loop; findTeam then searches this list for each type 1 row.
		List<TeamInfoBean> teamInfoBeans = TeamSyncManager.getInstance().getLocalTeams();

		for (int i = 0; i < size; i++) {
			Map<String, String> tmpObj = mapList.get(i);
			ExamTestBean myExamTestBean = parseExam(tmpObj);

			int examId = myExamTestBean.getExamId();
			if (myExamTestBean.getType() == 1) {
				TeamInfoBean teamInfoBean = TeamSyncManager.getInstance().findTeam(teamInfoBeans, examId);
				if (teamInfoBean != null) {
					myExamTestBean.setName(teamInfoBean.getTeamName());
				}
				datas.add(myExamTestBean);
			} else if (myExamTestBean.getType() == 0) {
				String bookName = vocabularyDao.getVocabularyName(examId);
				if (!StringUtils.isEmpty(bookName)) {
					myExamTestBean.setName(bookName);
					datas.add(myExamTestBean);
				}
			}
		}
		return datas;
	}

	/**
	 * Takes the first matching row if several share the same exam id, stage and type.
	 */
	public ExamTestBean getExam(int examId, int stage, int type) {
		String sql = "select * from examList where examId=? and stage=? and type=?";
		SqlStatement request = new SqlStatement(sql, new String[] {String.valueOf(examId), String.valueOf(stage), String.valueOf(type) });
		List<Map<String, String>> mapList = database.query(request);
		if (mapList == null || mapList.size() == 0) {
			return null;
		}

		Map<String, String> tmpObj = mapList.get(0);
		ExamTestBean myExamTestBean = parseExam(tmpObj);
		myExamTestBean.setType(type);
		return myExamTestBean;
	}

	/**
	 * Orders by stage, so the highest stage wins regardless of when it was created.
	 */
	public ExamTestBean getLatestExam(int examId, int type) {
		String sql = "select * from examList where examId=? and type=? order by stage desc limit 1";
		SqlStatement request = new SqlStatement(sql, new String[] {String.valueOf(examId), String.valueOf(type) });
		List<Map<String, String>> mapList = database.query(request);
		if (mapList == null || mapList.size() == 0) {
			return null;
		}
		Map<String, String> tmpObj = mapList.get(0);
		ExamTestBean examTestBean = parseExam(tmpObj);
		examTestBean.setType(type);
		return examTestBean;
	}

	/**
	 * Unlike getLatestExam, this picks the newest createDate rather than the highest stage. It
	 * fixes the type to 1, so examId is read as a team id.
	 */
	public ExamTestBean getLatestTeamExam(int teamId) {
		String sql = "select * from examList where type=? and examId=? order by createDate desc limit 1";
		SqlStatement request = new SqlStatement(sql, new String[] {String.valueOf(1), String.valueOf(teamId) });
		List<Map<String, String>> mapList = database.query(request);
		if (mapList == null || mapList.size() == 0) {
			return null;
		}
		Map<String, String> tmpObj = mapList.get(0);
		ExamTestBean examTestBean = parseExam(tmpObj);
		examTestBean.setType(1);
		return examTestBean;
	}

	/**
	 * Empty numeric fields leave the bean's defaults. createDate is parsed as a double, truncated
	 * and multiplied by 1000, so "1500.0" becomes 1500000 milliseconds.
	 */
	private ExamTestBean parseExam(Map<String, String> map){
		ExamTestBean examTestBean = new ExamTestBean();

		String sExamId = map.get("examId");
		if (!StringUtils.isEmpty(sExamId)) {
			examTestBean.setExamId(Integer.parseInt(sExamId));
		}

		String sStage = map.get("stage");
		if (!StringUtils.isEmpty(sStage)) {
			examTestBean.setStage(Integer.parseInt(sStage));
		}

		String sType = map.get("type");
		if (!StringUtils.isEmpty(sType)) {
			examTestBean.setType(Integer.parseInt(sType));
		}

		String level = map.get("level");
		examTestBean.setLevel(level);

		String sCreateDate = map.get("createDate");
		if (!StringUtils.isEmpty(sCreateDate)) {
			Double dCreateDate = Double.parseDouble(sCreateDate);
			long createLong = dCreateDate.longValue();
			examTestBean.setCreateDate(createLong * 1000);
		}
		return examTestBean;
	}
}
