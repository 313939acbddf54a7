/*
 * Stores one pronunciation test record per user and word in word_speak_record, keyed on both ids.
 * saveRecord overwrites by that key, and getRecord and getNotUploadedRecords read rows back
 * through parseRecord. Records with is_uploaded at 0 are the ones getNotUploadedRecords lists,
 * until markUploaded sets the flag to 1 for a batch of words.
 */
package com.drasato.recite.db.wordspeak;

import com.drasato.recite.dao.BaseDao;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.models.model.wordSpeak.WordSpeakModel;
import app.core.base.data.db.statement.SqlStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WordSpeakRecordDao extends BaseDao {

	public WordSpeakRecordDao(){
		createTable();
	}

	private void createTable() {
		String wordSpeakRecordSql = "create table IF NOT EXISTS word_speak_record ("
				+ "user_id INTEGER NOT NULL DEFAULT '0', "
				+ "word_id INTEGER NOT NULL DEFAULT '0', "
				+ "word VARCHAR NOT NULL, "
				+ "st_score INTEGER NOT NULL DEFAULT '0', "
				+ "adjust_score INTEGER NOT NULL DEFAULT '0', "
				+ "test_date LONG NOT NULL DEFAULT '0', "
				+ "st_filepath VARCHAR NOT NULL, "
				+ "is_uploaded INTEGER NOT NULL DEFAULT '0', "
				+ "primary key (user_id, word_id))";
		database.exists(new SqlStatement(wordSpeakRecordSql, new Object[0]));
	}

	/**
	 * REPLACE deletes any row with the same user_id and word_id before inserting. A repeat save
	 * therefore keeps only the latest values and resets is_uploaded to the value passed.
	 */
	public void saveRecord(int userId,int wordId,String word,int stScore,int adjustScore,long testDate, String stFilePath, int isUploaded){
		String sql = "replace into word_speak_record (user_id, word_id, "
				+ "word, st_score, adjust_score, test_date, st_filepath, is_uploaded"
				+ ") values (?,?,?,?,?,?,?,?)";
		SqlStatement updateRequest = new SqlStatement(sql, new Object[] { userId, wordId,
				word, stScore, adjustScore, testDate, stFilePath, isUploaded});
		database.exists(updateRequest);
	}

	/**
	 * The argument order puts the word id first, unlike saveRecord. At most one row can match
	 * because of the composite key.
	 */
	public WordSpeakModel getRecord(int wordId, int userId){
		String sql = "select * from word_speak_record where word_id=? and user_id=?";
		SqlStatement request = new SqlStatement(sql, new String[] {String.valueOf(wordId), String.valueOf(userId) });
		List<Map<String, String>> mapList = database.query(request);
		if (mapList == null || mapList.size() == 0) {
			return null;
		}
		Map<String, String> tmpObj = mapList.get(0);
		WordSpeakModel wsm = parseRecord(tmpObj);
		return wsm;
	}

	/**
	 * Lists rows whose is_uploaded is 0, and returns null rather than an empty list when there are
	 * none.
	 */
	public ArrayList<WordSpeakModel> getNotUploadedRecords(int userId){
		String sql = "select * from word_speak_record where user_id=? and is_uploaded=?";
		SqlStatement request = new SqlStatement(sql, new String[] {String.valueOf(userId), String.valueOf(0) });
		List<Map<String, String>> mapList = database.query(request);
		if (mapList == null || mapList.size() == 0) {
			return null;
		}
		int size = mapList == null ? 0 : mapList.size();
		ArrayList<WordSpeakModel> datas = new ArrayList<WordSpeakModel>(size);
		for (int i = 0; i < size; i++) {
			Map<String, String> tmpObj = mapList.get(i);
			WordSpeakModel wsm = parseRecord(tmpObj);
			datas.add(wsm);
		}
		return datas;
	}

	/**
	 * Word ids are ints, so they are written into the IN list directly; {3, 5, 9} gives "in
	 * (3,5,9)". Only userId is bound. A null array is treated as length 0.
	 */
	public void markUploaded(int userId, int[] wordIds){
		StringBuilder sb = new StringBuilder();
		sb.append("update word_speak_record set is_uploaded = 1 where user_id=? and word_id in (");
		int size = wordIds == null? 0 : wordIds.length;
		for(int i=0;i< size;i++){
			sb.append(wordIds[i]);
			if(i<size-1)
				sb.append(",");
		}
		sb.append(")");
		String sql = sb.toString();
		database.exists(new SqlStatement(sql, new Object[]{userId}));
	}

	/**
	 * user_id and is_uploaded are not copied onto the model. Numeric fields are skipped when
	 * empty, leaving defaults. test_date is parsed as a long, matching how saveRecord writes it.
	 */
	private WordSpeakModel parseRecord(Map<String, String> map) {
		WordSpeakModel wsm = new WordSpeakModel();

		String sWordId = map.get("word_id");
		if (!StringUtils.isEmpty(sWordId)) {
			int wId = Integer.parseInt(sWordId);
			wsm.setWordId(wId);
		}

		wsm.setWord(map.get("word"));

		String sStScore = map.get("st_score");
		if (!StringUtils.isEmpty(sStScore)) {
			wsm.setStScore(Integer.parseInt(sStScore));
		}

		String sAdjustScore = map.get("adjust_score");
		if (!StringUtils.isEmpty(sAdjustScore)) {
			wsm.setAdjustScore(Integer.parseInt(sAdjustScore));
		}

		String sTstDate = map.get("test_date");
		if (!StringUtils.isEmpty(sTstDate)) {
			wsm.setTestDate(Long.parseLong(sTstDate));
		}

		wsm.setStFilePath(map.get("st_filepath"));

		return wsm;
	}
}
