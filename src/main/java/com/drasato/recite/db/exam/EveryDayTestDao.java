/*
 * Reads daily test rows from a per-team table, whose name is built from the team id, and turns
 * each row into an EveryDayTestBean. Date lookups return the parsed beans. existsTest rejects bad
 * arguments without querying, and otherwise reports whether any row matches.
 */
package com.drasato.recite.db.exam;

import app.core.base.data.db.statement.SqlStatement;
import com.drasato.recite.util.Logger;

import com.drasato.recite.dao.BaseDao;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.models.model.examtest.EveryDayTestBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EveryDayTestDao extends BaseDao {

	/**
	 * Team id 7 gives every_date_test_7. The id is concatenated into the SQL rather than bound,
	 * because a table name cannot be a bound parameter.
	 */
	private String tableName(int teamId) {
		return "every_date_test_" + teamId;
	}

	/**
	 * Returns null, not an empty list, when the date has no rows, so callers must check for null.
	 */
	public List<EveryDayTestBean> getTestsByDate(int teamId, String testDate) {
		String sql = "select * from " + tableName(teamId) + " where testDate=?";
		SqlStatement request = new SqlStatement(sql, new String[]{testDate});
		List<Map<String, String>> mapList = database.query(request);
		if (mapList == null || mapList.size() == 0) {
			return null;
		}

		int size = mapList == null ? 0 : mapList.size();
		ArrayList<EveryDayTestBean> datas = new ArrayList<EveryDayTestBean>(size);
		for (int i = 0; i < size; i++) {
			Map<String, String> map = mapList.get(i);
			EveryDayTestBean bean = parseTest(map);
			datas.add(bean);
		}
		return datas;
	}

	/**
	 * teamId, testType and rightWord go through Integer.parseInt, so a null or non-numeric value
	 * throws NumberFormatException.
	 */
	private EveryDayTestBean parseTest(Map<String, String> map) {
		if (map == null) {
			return null;
		}
		EveryDayTestBean bean = new EveryDayTestBean();
		bean.setTeamId(Integer.parseInt(map.get("teamId")));
		bean.setTestDate(map.get("testDate"));
		bean.setTestType(Integer.parseInt(map.get("testType")));
		bean.setRightWord(Integer.parseInt(map.get("rightWord")));
		bean.setOptions(map.get("options"));

		return bean;
	}

	/**
	 * A teamId of 0 or below, or an empty date, is logged and answered with false before any query
	 * runs.
	 */
	public boolean existsTest(int teamId, String testDate) {
		if (teamId <= 0 || StringUtils.isEmpty(testDate)) {
			Logger.error("检查测验记录是否存在时，参数错误： teamId: " + teamId + " ,testDate: " + testDate);
			return false;
		}
		String sql = "select * from " + tableName(teamId) + " where teamId=? and testDate=?";
		SqlStatement request = new SqlStatement(sql, new String[] {String.valueOf(teamId), testDate});
		List<Map<String, String>> mapList = database.query(request);
		return !(mapList == null || mapList.size() == 0);
	}
}
