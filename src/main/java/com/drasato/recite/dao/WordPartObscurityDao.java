/*
 * Fetches the wordpartobscurity rows for one part and turns each into a WordPartObscurityAlert
 * holding the part, its obscurePart and its weight. getObscurities returns null when nothing
 * matches; otherwise fillObscurities appends the alerts.
 */
package com.drasato.recite.dao;

import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.models.dto.WordPartObscurityAlert;
import app.core.base.data.db.statement.SqlStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WordPartObscurityDao extends BaseDao{

	public List<WordPartObscurityAlert> getObscurities(String part) {

		// Highest weight comes first, and the fill step keeps row order, so callers receive alerts
		// sorted by descending weight.
		String sql = "select * from wordpartobscurity where part=? order by weight desc";
		
		List<Map<String, String>> maps = database.query(new SqlStatement(sql,part));

		int size = maps != null ? maps.size() : 0;
		if (size == 0) {
			return null;
		}

		List<WordPartObscurityAlert> parts = new ArrayList<WordPartObscurityAlert>(size);

		fillObscurities(maps,parts);

		return parts;
	}

	private void fillObscurities(List<Map<String, String>> maps, List<WordPartObscurityAlert> parts) {

		if (maps == null || maps.size() == 0) {
			return;
		}
		for (Map<String, String> map : maps) {
			WordPartObscurityAlert obscurity = new WordPartObscurityAlert();
			String obscure = map.get("part");
			obscurity.setPart(obscure);
			String obscurePart = map.get("obscurePart");
			obscurity.setObscurePart(obscurePart);
			String weight = map.get("weight");
			// An empty weight leaves the alert's weight at its default.
			if (!StringUtils.isEmpty(weight)) {
				obscurity.setWeight(Integer.parseInt(weight));
			}

			parts.add(obscurity);
		}
	}

}
