/*
 * Stores app notifications in the notify table and turns them into NotificationModel objects for
 * display. Construction creates the table, adds the bookid column if it is absent, then deletes
 * entries older than the 30-day cutoff, so every new instance purges old rows before any read.
 * addNotification writes rows with the current timestamp, and listAll or listUnread read them
 * newest first through toModels. The readed column is the shared flag: 0 means unread for
 * listUnread and countUnread, and markAllRead sets it to 1 on every row.
 */
package com.drasato.recite.dao2;

import com.drasato.recite.model.PopupType;
import com.drasato.recite.dao.VocabularyDao;
import com.drasato.recite.dbsync.DateUtils;
import com.drasato.recite.models.model.BookTargetModel;
import com.drasato.recite.models.vmodel.NotificationModel;

import app.core.base.data.db.statement.SqlStatement;
import com.drasato.recite.dbsync.DateUtils;
import com.drasato.recite.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NotificationDao extends BaseDao {
	public NotificationDao() {
		super();
		createTable();
		deleteExpired();
	}

	private void createTable() {
		String sql = "CREATE TABLE IF NOT EXISTS  notify(  id           INTEGER PRIMARY KEY AUTOINCREMENT,  type  VARCHAR,  readed     INTEGER,  time         INTEGER bookid         INTEGER )";
		database.execute(new SqlStatement(sql, new Object[0]));
		// An existing notify table without bookid gets the column added with default 0, so those
		// rows read back as book id 0 in toModels.
		boolean isExist = database.hasColumn("notify", "bookid");
		if (!isExist) {
			String sqlAlert = "alter table notify add column bookid INTEGER default 0";
			database.execute(new SqlStatement(sqlAlert, new Object[0]));
		}
	}


	public List<NotificationModel> listAll() {
		String sql = "select * from notify order by time desc";
		List<Map<String, String>> list = database.query(new SqlStatement(sql,
				new String[] {}));
		return toModels(list);
	}

	public List<NotificationModel> listUnread() {
		String sql = "select * from notify where readed = 0 order by time desc";
		List<Map<String, String>> list = database.query(new SqlStatement(sql,
				new String[] {}));
		return toModels(list);
	}

	/**
	 * 获取未读消息数量
	 */
	public int countUnread() {
		int conut = 0;
		String sql = "select count(*) as cou from notify where readed = 0";
		List<Map<String, String>> list = database.query(new SqlStatement(sql,
				new String[] {}));
		// count(*) yields one row when the query succeeds, so this check only covers a null or
		// empty result, which returns 0.
		if (list == null
				|| list.size() == 0) {
			return conut;
		} else {
			Logger.debug("noticeList.size==================" + list.size());
		}
		conut = Integer.parseInt(list.get(0).get("cou"));
		return conut;
	}

	/**
	 * 按类型和词书统计消息数量
	 */
	public int countByTypeAndBook(int type,int bookId) {
		int conut = 0;
		// Both values are bound as strings; a book id of 0 also counts rows that took the column
		// default.
		String sql = "select count(*) as cou from notify where  type = ? and bookid = ?";
		List<Map<String, String>> list = database.query(new SqlStatement(sql,
				new String[] { String.valueOf(type),String.valueOf(bookId) }));
		if (list == null
				|| list.size() == 0) {
			return conut;
		} else {
			Logger.debug("noticeList.size==================" + list.size());
		}
		conut = Integer.parseInt(list.get(0).get("cou"));
		return conut;
	}

	public void deleteExpired() {
		// Runs from the constructor as well as on demand; the cutoff is
		// DateUtils.secondsBeforeDays(30) multiplied by 1000 and bound as a string.
		String sql = "delete from notify where time<?";
		database.execute(new SqlStatement(sql, new Object[] { DateUtils
				.secondsBeforeDays(30) * 1000 + "" }));
	}

	public void markAllRead() {
		String sql = "update notify set readed=1";
		database.execute(new SqlStatement(sql, new Object[0]));
	}

	public void addNotification(int type, int readed,int bookid) {
		String sql = "insert into notify (type,readed,time,bookid) values (?,?,?,?)";
		database.execute(new SqlStatement(sql, new Object[] { type + "",readed + "",
				DateUtils.toTimestamp(DateUtils.now()),bookid + "" }));
	}

	private List<NotificationModel> toModels(List<Map<String, String>> list) {
		if (list == null
				|| list.size() == 0) {
			return new ArrayList<NotificationModel>();
		}
		List<NotificationModel> dtos = new ArrayList<NotificationModel>();
		// One VocabularyDao is created per call and reused for every row that needs a book lookup.
		VocabularyDao dao = new VocabularyDao();
		for (Map<String, String> row : list) {
			NotificationModel dto = new NotificationModel();
			dto.setId(Integer.parseInt(row.get("id")));
			int bookId = Integer.parseInt(row.get("bookid"));
			dto.setType(row.get("type"));
			// Type is compared as text against each PopupType's numeric type. The three bind types
			// get their fixed content and ignore bookid, and every other type is treated as a book
			// reminder.
			if(dto.getType().equals(String.valueOf(PopupType.CUSTOM_BIND.getType()))){
				dto.setContent(PopupType.CUSTOM_BIND.getContent());
			} else if(dto.getType().equals(String.valueOf(PopupType.PHONE_BIND.getType()))){
				dto.setContent(PopupType.PHONE_BIND.getContent());
			} else if(dto.getType().equals(String.valueOf(PopupType.PHONE_STUDYING_BIND.getType()))){
				dto.setContent(PopupType.PHONE_STUDYING_BIND.getContent());
			}else{
				//词书提醒 获取词书名称
				BookTargetModel vocabulary = dao.getBookTarget(bookId);
				// getBookTarget has already run, even for book id 0. A zero id or a missing book
				// gives empty content; otherwise the book name is formatted into the
				// VOCABULARY_DOWNLOAD template.
				if (bookId==0 || vocabulary == null){
					dto.setContent("");
				}else {
					String format = String.format(PopupType.VOCABULARY_DOWNLOAD.getContent(), vocabulary.getName());
					dto.setContent(format);
				}
			}

			dto.setPublishTime(DateUtils.formatTime(row.get("time")));
			// The ready flag is true exactly when readed is 0.
			dto.setReady(Integer.parseInt(row.get("readed")) == 0);
			dtos.add(dto);
		}
		return dtos;
	}

}
