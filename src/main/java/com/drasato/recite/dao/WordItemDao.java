/*
 * Reads and updates rows of vocabulary_worditems, which link words to a book (vocabularyId) with
 * an ordinal position and a download status, dlStatus. The constructor first makes sure the
 * dlStatus column exists, so every later query that filters on or sets dlStatus can rely on it.
 * Writers set the status for a prefix of ordinals, a single word, a list of words, or a whole
 * book. Readers pick words by status, by ordinal range or by book. All list readers except
 * getImportWords return null rather than an empty list when no row matches.
 */
package com.drasato.recite.dao;

import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.models.model.ImportWordModel;
import com.drasato.recite.models.model.dataUpdate.WordDlBean;
import app.core.base.data.db.statement.SqlStatement;
import com.drasato.recite.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WordItemDao extends BaseDao {

	public WordItemDao() {

		// Runs on every construction, so a DAO opened on an older database gains the column before
		// any dlStatus query runs.
		ensureDlStatusColumn();
	}

	/**
	 * Adds the dlStatus column to older databases that lack it.
	 */
	private void ensureDlStatusColumn() {

		boolean isTypeExist = database.columnExists("vocabulary_worditems", "dlStatus");
		// The added column defaults to 0, so rows that already exist count as not downloaded,
		// matching the 0/1 meaning documented on updateDlStatus.
		if (!isTypeExist) {
			String addSql = "alter table vocabulary_worditems add column dlStatus INTEGER default 0";
			database.exists(new SqlStatement(addSql, new Object[0]));
		}
	}

	public List<Integer> getWordIds(int bookId) {

		// Grouping by wordId collapses repeated entries so each id appears once; the count column
		// is selected but never read below.
		String sql = "select wordId,count(distinct wordId) from vocabulary_worditems where vocabularyId=? and wordId is not null group by wordId order by ordinal";
		List<Integer> ids = new ArrayList<Integer>();

		List<Map<String, String>> list = database.query(new SqlStatement(sql, String.valueOf(bookId)));
		// An empty book yields null, not an empty list, so callers must null-check.
		if (list == null || list.size() == 0) {
			Logger.debug("没有所需要的单词");
			return null;
		}

		for (int i = 0; i < list.size(); i++) {
			String wId = list.get(i).get("wordId");
			if (!StringUtils.isEmpty(wId)) {
				// Rows with an empty wordId are skipped, so the list can be shorter than the row
				// count.
				ids.add(Integer.parseInt(wId));
			}
		}

		return ids;
	}

	public List<ImportWordModel> getImportWords(int bookId) {

		String sql = "select * from vocabulary_worditems where vocabularyId=? and wordId is not null order by ordinal asc";
		List<ImportWordModel> ids = new ArrayList<ImportWordModel>();

		List<Map<String, String>> list = database.query(new SqlStatement(sql, String.valueOf(bookId)));
		if (list == null || list.size() == 0) {
			Logger.debug("没有所需要的单词");
			// Unlike getWordIds, an empty result gives an empty list here, never null.
			return new ArrayList<ImportWordModel>();
		}
		int length = list.size();

		// One model is built per row, so a word listed twice in the book appears twice, in
		// ascending ordinal order.
		for (int i = 0; i < length; i++) {
			Map<String, String> map = list.get(i);
			ImportWordModel model = new ImportWordModel();
			String wId = map.get("wordId");
			// A missing wordId or ordinal leaves that model field at its default instead of
			// failing to parse.
			if (!StringUtils.isEmpty(wId)) {
				model.setWordId(Integer.parseInt(wId));
			}
			String ordinal = map.get("ordinal");
			if (!StringUtils.isEmpty(ordinal)) {
				model.setOrinal(Integer.parseInt(ordinal));
			}
			ids.add(model);

		}

		return ids;
	}

	public void markDownloadedUpTo(int bookId, int dlOrdinalValue) throws  Exception {

		// Sets dlStatus 1 on every row of the book at or below the given ordinal; for example,
		// dlOrdinalValue 50 marks ordinals up to and including 50 and leaves 51 onward unchanged.
		String sql = "update vocabulary_worditems set dlStatus = 1 where vocabularyId=? and ordinal <= ?";
		database.execute(new SqlStatement(sql, bookId, dlOrdinalValue));
	}

	/**
	 * @param bookId
	 * @param wordId
	 * @param dlStatus
	 *            0：未下载；1：下载全部
	 */
	public void updateDlStatus(int bookId, int wordId, int dlStatus) {

		String sql = "update vocabulary_worditems set dlStatus = ? where vocabularyId=? and wordId=?";
		database.exists(new SqlStatement(sql, dlStatus, bookId, wordId));
	}

	public void resetDlStatus(int bookId) {

		// Puts every word of the book back to status 0, not downloaded.
		String sql = "update vocabulary_worditems set dlStatus = 0 where vocabularyId=?";
		database.exists(new SqlStatement(sql, bookId));
	}

	/**
	 * @param bookId
	 * @param wIds
	 * @param dlStatus 0：未下载；1：下载全部
	 */
	public void updateDlStatusForWords(int bookId, List<Integer> wIds, int dlStatus) {

		StringBuilder sb = new StringBuilder();
		sb.append("update vocabulary_worditems set dlStatus = ?")
				.append(" where vocabularyId=? and wordId in (");
		// The ids are written directly into the IN list, and only dlStatus and bookId are bound as
		// parameters; for example, ids [3, 7, 9] give "wordId in (3,7,9)". A null list is treated
		// as having no ids.
		int size = wIds == null ? 0 : wIds.size();
		for (int i = 0; i < size; i++) {
			sb.append(wIds.get(i));
			if (i < size - 1) {
				sb.append(",");
			}
		}
		sb.append(")");
		String sql = sb.toString();
		database.exists(new SqlStatement(sql, dlStatus, bookId));
	}


	/**
	 * Returns the ids of words in the ordinal range that are not fully downloaded.
	 */
	public int[] getWordIdsInOrdinalRange(int bookId, int minOrdinal, int maxOrdinal) {

		// Both ordinal bounds are inclusive and status 1 is excluded, so minOrdinal 10 and
		// maxOrdinal 20 return the words at ordinals 10 through 20 that are not fully downloaded.
		String sql = "select wordId from vocabulary_worditems where vocabularyId=? and dlStatus != ? and ordinal >=? and ordinal <=?";
		SqlStatement sqlStatement = new SqlStatement(sql, String.valueOf(bookId), "1", String.valueOf(minOrdinal), String.valueOf(maxOrdinal));
		List<Map<String, String>> list = database.query(sqlStatement);
		if (list == null) {
			Logger.debug("没有所需要的单词");
			return null;
		}

		int size = list == null ? 0 : list.size();
		if (size == 0) {
			return null;
		}

		// The array is sized to the row count, so a row with an empty wordId leaves its slot at 0
		// rather than being skipped.
		int[] ids = new int[size];
		for (int i = 0; i < size; i++) {
			String wId = list.get(i).get("wordId");
			if (!StringUtils.isEmpty(wId)) {
				ids[i] = Integer.parseInt(wId);
			}
		}

		return ids;
	}

	public List<Integer> getDownloadedWordIds(int bookId) {

		// Any status other than 0 counts as downloaded here, not only 1.
		String sql = "select wordId from vocabulary_worditems where vocabularyId=? and dlStatus != ?";
		SqlStatement sqlStatement = new SqlStatement(sql, String.valueOf(bookId), String.valueOf(0));
		List<Map<String, String>> list = database.query(sqlStatement);
		if (list == null) {
			Logger.debug("没有所需要的单词");
			return null;
		}

		int size = list == null ? 0 : list.size();
		if (size == 0) {
			return null;
		}

		List<Integer> ids = new ArrayList<Integer>(size);
		for (int i = 0; i < size; i++) {
			String wId = list.get(i).get("wordId");
			if (!StringUtils.isEmpty(wId)) {
				ids.add(Integer.parseInt(wId));
			}
		}

		return ids;
	}

	public List<WordDlBean> getWordDlStatuses(int bookId) {

		// Rows come in ordinal order and exclude status 1 and rows without a wordId.
		String sql = "select wordId,dlStatus from vocabulary_worditems where vocabularyId=? and wordId is not null and dlStatus != ? order by ordinal";
		SqlStatement sqlStatement = new SqlStatement(sql, String.valueOf(bookId), String.valueOf(1));
		List<Map<String, String>> list = database.query(sqlStatement);
		if (list == null) {
			Logger.debug("没有所需要的单词");
			return null;
		}

		int size = list == null ? 0 : list.size();
		if (size == 0) {
			return null;
		}

		// wordId is parsed without an emptiness check because the query already excludes null
		// wordIds.
		List<WordDlBean> ids = new ArrayList<WordDlBean>(size);
		for (int i = 0; i < size; i++) {
			Map<String, String> map = list.get(i);
			String wId = map.get("wordId");
			String dlStatus = map.get("dlStatus");
			WordDlBean dlBean = new WordDlBean();
			dlBean.setWordId(Integer.parseInt(wId));
			dlBean.setDlStatus(Integer.parseInt(dlStatus));
			ids.add(dlBean);
		}

		return ids;
	}

	public List<Integer> getWordIdsByDlStatus(int bookId, int dlStatus) {

		// Matches the status exactly, unlike getDownloadedWordIds, which accepts any nonzero
		// status.
		String sql = "select wordId from vocabulary_worditems where vocabularyId=? and dlStatus = ?";
		SqlStatement sqlStatement = new SqlStatement(sql, String.valueOf(bookId), String.valueOf(dlStatus));
		List<Map<String, String>> list = database.query(sqlStatement);
		if (list == null) {
			Logger.debug("没有所需要的单词");
			return null;
		}

		int size = list == null ? 0 : list.size();
		if (size == 0) {
			return null;
		}

		List<Integer> ids = new ArrayList<Integer>(size);
		for (int i = 0; i < size; i++) {
			String wId = list.get(i).get("wordId");
			if (!StringUtils.isEmpty(wId)) {
				ids.add(Integer.parseInt(wId));
			}
		}

		return ids;
	}

	public int getDlStatus(int bookId, int wordId) {

		String sql = "select dlStatus from vocabulary_worditems where vocabularyId=? and wordId=?";

		SqlStatement sqlStatement = new SqlStatement(sql, String.valueOf(bookId), String.valueOf(wordId));
		List<Map<String, String>> list = database.query(sqlStatement);
		// No row, a null row or an empty value all give 0, which callers cannot tell apart from a
		// stored status of 0.
		if (list == null || list.size() == 0) {
			Logger.debug("没有所需要的单词");
			return 0;
		}

		// If the word appears more than once in the book, only the first returned row's status is
		// used.
		Map<String, String> map = list.get(0);
		if (map == null) {
			return 0;
		}

		String wId = map.get("dlStatus");
		if (!StringUtils.isEmpty(wId)) {
			return Integer.parseInt(wId);
		}

		return 0;
	}

}
