/*
 * Stores playback progress per video in videorecords, keyed by videoid. The constructor calls
 * createVideoRecordTable before any query runs. saveProgress upserts a row, and the readers look
 * rows up by videoid or count them by video set.
 */
package com.drasato.recite.dao2;

import app.core.base.data.db.statement.SqlStatement;

import java.util.List;
import java.util.Map;

public class VideoRecordDao extends BaseDao {
    public VideoRecordDao() {
        createVideoRecordTable();
    }

    public void saveProgress(int videoId, int currentProgress, int totalProgress, int author, int videoSetId) {
        // INSERT OR REPLACE reuses the id found for the same videoid, so saving again replaces
        // that row under its old id. videoId is bound twice: first for the subquery, then as the
        // videoid column. updatetime is the call time in milliseconds, written into the SQL text.
        String sql = "INSERT OR REPLACE INTO videorecords " +
                " (id,videoid ,currentprogress,totalprogress,authorid,videosetid,updatetime) " +
                "VALUES ((SELECT id FROM videorecords WHERE videoid = ?)," + "?,?,?,?,?," + System.currentTimeMillis() + ");";
        SqlStatement request = new SqlStatement(sql,
                new Object[]{videoId, videoId, currentProgress, totalProgress, author, videoSetId});
        this.database.execute(request);
    }

    public int getCurrentProgress(int videoId) {
        String sql = "select * from  videorecords where videoid = ?";
        SqlStatement request = new SqlStatement(sql, new String[]{String.valueOf(videoId)});
        List<Map<String, String>> mapList = database.query(request);
        if (mapList == null || mapList.size() == 0) {
            return 0;
        }
        String currentprogress = mapList.get(0).get("currentprogress");
        if (currentprogress != null) {
            // The value is parsed as a double and then truncated, so "12.9" gives 12. A missing
            // row or a null value gives 0.
            return (int) Double.parseDouble(currentprogress);
        } else {
            return 0;
        }
    }

    public boolean hasProgress(int videoId) {
        String sql = "select * from  videorecords where videoid = ?";
        SqlStatement request = new SqlStatement(sql, new String[]{String.valueOf(videoId)});
        List<Map<String, String>> mapList = database.query(request);
        return mapList != null && mapList.size() != 0;
    }

    public int countVideosInSet(int videoSetId) {
        // Rows with videoid 0 are left out, and the count is the number of rows returned.
        String sql = "select * from  videorecords where videosetid = ? and videoid!=0";
        SqlStatement request = new SqlStatement(sql, new String[]{String.valueOf(videoSetId)});
        List<Map<String, String>> mapList = database.query(request);
        if (mapList == null || mapList.size() == 0) {
            return 0;
        }
        return mapList.size();
    }
}
