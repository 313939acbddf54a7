/*
 * Finds the words related to one word within a vocabulary and groups them by relation type.
 * getRelatedWords selects the word_relate_word rows whose ids are listed in
 * vocabulary_word_relate_mapping for that word and vocabulary. parseTables then loads each related
 * word through WordDao and files it under its type key. The result is null when no rows match.
 */
package com.drasato.recite.dao;

import com.drasato.recite.dbsync.ListUtils;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.models.model.WordModel;
import app.core.base.data.db.statement.SqlStatement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WordRelateDao extends BaseDao{

	public HashMap<Integer, List<WordModel>> getRelatedWords(int wordId, int vocabularyId) {

		// The subquery limits relations to those mapped for this particular vocabulary, so the
		// same word can have different related words in different books.
		String sql = "select * from word_relate_word where id in (select distinct relateWordId from vocabulary_word_relate_mapping where wordId=? and vocabularyId=?)";

		List<Map<String, String>> maps = database.query(new SqlStatement(sql,String.valueOf(wordId),String.valueOf(vocabularyId)));

		if (ListUtils.isEmpty(maps)) {
			return null;
		}
		
		return parseTables(maps);
	}

	/**
	 * Groups the related words by their relation type.
	 *
	 * @param maps
	 */
	private HashMap<Integer, List<WordModel>> parseTables(List<Map<String, String>> maps) {

		int size = maps == null ? 0 : maps.size();

		HashMap<Integer, List<WordModel>> datas = new HashMap<Integer, List<WordModel>>();

		// One WordDao serves the whole loop, which makes one getWordById lookup per row.
		WordDao wordDao = new WordDao();
		BriefdefDao briefdefDao = new BriefdefDao();

		for (int i = 0; i < size; i++) {
			Map<String, String> temp = maps.get(i);
			String wId = temp.get("relateWordId");
			if (!StringUtils.isEmpty(wId)) {
				int wordId = Integer.parseInt(wId);
				String type = temp.get("type");
				// A missing type falls back to 0, so such words are grouped under key 0.
				int itype = 0;
				if (!StringUtils.isEmpty(type)) {
					itype = Integer.parseInt(type);
				}
				WordModel wordModel = wordDao.getWordById(wordId);

				// Rows whose lookup returns null are dropped; if every row is dropped, the result
				// is an empty map rather than null.
				if (wordModel != null) {
					List<WordModel> listDatas = datas.get(itype);
					// A type's list is created the first time that type is seen.
					if (listDatas == null) {
						listDatas = new ArrayList<WordModel>();
						datas.put(itype, listDatas);
					}
					listDatas.add(wordModel);
				}
			}
		}
		return datas;
	}

}
