/*
 * Reads and clears the person table; getJson returns the json column of the first row, or an empty
 * string when the table has no rows.
 */
package com.drasato.recite.dao2;

import com.drasato.recite.dao.content.BaseDao;

import app.core.base.data.db.statement.SqlStatement;

import java.util.List;
import java.util.Map;

public class PersonDao extends BaseDao {

	public void clearAll() {
		String sql = "delete from person";
		database.execute(new SqlStatement(sql, new Object[0]));
	}

	public String getJson() {
		String sql = "select * from person";
		List<Map<String, String>> list = database.query(new SqlStatement(sql,
				new String[] {}));
		if (list == null
				|| list.size() == 0) {
			return "";
		}
		Map<String, String> row = list.get(0);
		return row.get("json");
	}

}
