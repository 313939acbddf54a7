/*
 * Loads the wordpart rows for one word and turns each into a WordPartAlert with word id, part and
 * ordinal. getWordParts queries, then fillWordParts appends one alert per row into the presized
 * list.
 */
package com.drasato.recite.dao;

import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.models.dto.WordPartAlert;
import app.core.base.data.db.statement.SqlStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WordPartDao extends BaseDao {

	public List<WordPartAlert> getWordParts(int wordId) {

		String sql = "select * from wordpart where wordId =?";

		List<Map<String, String>> list = database.query(new SqlStatement(sql, String.valueOf(wordId)));

		// A null result and an empty result both give null, never an empty list.
		if (list == null) {
			return null;
		}
		int size = list == null ? 0 : list.size();
		if (size == 0) {
			return null;
		}

		List<WordPartAlert> wordParts = new ArrayList<WordPartAlert>(size);

		fillWordParts(wordParts, list);

		return wordParts;
	}

	private void fillWordParts(List<WordPartAlert> wordParts, List<Map<String, String>> list) {

		for (Map<String, String> map : list) {
			{
				WordPartAlert mapping = new WordPartAlert();
				String wId = map.get("wordId");
				// Empty wordId or ordinal values leave those fields at their defaults instead of
				// failing to parse.
				if (!StringUtils.isEmpty(wId)) {
					mapping.setWordId(Integer.parseInt(wId));
				}

				mapping.setPart(map.get("part"));

				String ord = map.get("ordinal");
				if (!StringUtils.isEmpty(ord)) {
					mapping.setOrdinal(Integer.parseInt(ord));
				}
				wordParts.add(mapping);
			}
		}
	}
}
