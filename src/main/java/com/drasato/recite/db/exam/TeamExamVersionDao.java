/*
 * Keeps one exam version number per team in teamExamVersion, creating the table on construction.
 * Saving checks for an existing row to choose between update and insert. Reading returns 0 for a
 * team without a row.
 */
package com.drasato.recite.db.exam;

import app.core.base.data.db.statement.SqlStatement;

import com.drasato.recite.dao.BaseDao;

import java.util.List;
import java.util.Map;

public class TeamExamVersionDao extends BaseDao {

	public TeamExamVersionDao() {
		createTable();
	}

	/**
	 * IF NOT EXISTS lets every new instance run this without touching existing rows.
	 */
	private void createTable() {
		String examResultSql = "create table IF NOT EXISTS teamExamVersion (" +
				"id INTEGER PRIMARY KEY AUTOINCREMENT, " +
				"teamId INTEGER NOT NULL DEFAULT '0', " +
				"version INTEGER NOT NULL DEFAULT '0')";
		database.exists(new SqlStatement(examResultSql, new Object[0]));
	}
	
	/**
	 * Returns 0 when no row or no map comes back, the same value as the column default, so an
	 * unseen team and one saved at version 0 look alike. Only the first row is read.
	 */
	public int getVersion(int teamId) {
		String sql = "select version from teamExamVersion where teamId=?";
		SqlStatement request = new SqlStatement(sql, new String[] {String.valueOf(teamId)});
		List<Map<String, String>> mapList = database.query(request);
		if (mapList == null || mapList.size() == 0) {
			return 0;
		}
		Map<String, String> map = mapList.get(0);
		if (map == null) {
			return 0;
		}
		return Integer.parseInt(map.get("version"));
	}
	
	public void saveVersion(int teamId, int version) {
		// Updates when a row for the team is found and inserts otherwise. teamId has no unique
		// constraint, so this check alone keeps one row per team.
		if (hasVersionRow(teamId)) {
			String sql = "update teamExamVersion set version=? where teamId=?";
			SqlStatement updateRequest = new SqlStatement(sql, new Object[] { version, teamId });
			database.exists(updateRequest);
		} else {
			String sql = "insert into teamExamVersion (teamId, version) values (?,?)";
			SqlStatement updateRequest = new SqlStatement(sql, new Object[] { teamId, version });
			database.exists(updateRequest);
		}
	}

	/**
	 * Any row for the team counts; its id value is not used.
	 */
	private boolean hasVersionRow(int teamId) {
		String sql = "select id from teamExamVersion where teamId=?";
		SqlStatement request = new SqlStatement(sql, new String[] {String.valueOf(teamId)});
		List<Map<String, String>> mapList = database.query(request);
		return mapList != null && mapList.size() > 0;
	}
}
