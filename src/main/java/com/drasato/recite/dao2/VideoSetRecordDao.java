/*
 * Keeps one record per (videosetid, authorid) pair in videosetrecords: name, dates, disabled flag,
 * total count and current position. The constructor calls createVideoSetRecordTable first. Both
 * writers use INSERT OR REPLACE with subqueries that read the existing row for the pair. This way
 * the row keeps its id and the columns that writer does not set. getCurrentPosition reads the
 * position back. getDisabledVideoSets returns each set whose isdisabled is 2, which
 * saveVideoSetPosition always writes.
 */
package com.drasato.recite.dao2;

import com.drasato.recite.models.vmodel.VideoSetRecordModel;
import app.core.base.data.db.statement.SqlStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VideoSetRecordDao extends BaseDao {
    public VideoSetRecordDao() {
        createVideoSetRecordTable();
    }

    public void saveVideoSet(int videoSetId, int author, String videoSetName, long disabledate, long createDate, int isdisabled, int totalnumber) {
        // Carries currentposition over from the existing row for the pair, so updating set details
        // does not reset the position; for a new pair that subquery yields NULL. The 11 parameters
        // are 2 for the id subquery, then 7 column values from videoSetId to totalnumber, then 2
        // for the currentposition subquery.
        String sql = "INSERT OR REPLACE INTO videosetrecords " +
                "( id, videosetid, authorid, videosetname,disabledate,createdate,isdisabled,totalnumber,updatetime,currentposition) " +
                "VALUES (" +
                "                (SELECT id FROM videosetrecords WHERE videosetid = ? and authorid =?)," + "?,?,?,?,?,?,?," + System.currentTimeMillis() + ", (SELECT currentposition FROM videosetrecords WHERE videosetid = ? and authorid =?) " + ")";
        SqlStatement request = new SqlStatement(sql,
                new String[]{String.valueOf(videoSetId), String.valueOf(author), String.valueOf(videoSetId), String.valueOf(author), videoSetName, String.valueOf(disabledate), String.valueOf(createDate), String.valueOf(isdisabled), String.valueOf(totalnumber), String.valueOf(videoSetId), String.valueOf(author)});
        this.database.execute(request);
    }

    /**
     * Always writes isdisabled 2. disabledate and createdate are read back from the row with the
     * same (videosetid, authorid), so REPLACE keeps them, and a new set gets their defaults. The 11
     * parameters are: 2 for the id subquery, then 5 column values, then 2 for each date subquery.
     */
    public void saveVideoSetPosition(int videoSetId, int author, int currentposition, String videoSetName, int totalnumber) {
        String sql = "INSERT OR REPLACE INTO videosetrecords " +
                "( id, videosetid, authorid, currentposition, videosetname,totalnumber,updatetime,isdisabled,disabledate,createdate) " +
                "VALUES (" +
                "                (SELECT id FROM videosetrecords WHERE videosetid = ? and authorid =?)," + "?,?,?,?,?," + System.currentTimeMillis() + ", 2, (SELECT disabledate FROM videosetrecords WHERE videosetid = ? and authorid =?), (SELECT createdate FROM videosetrecords WHERE videosetid = ? and authorid =?))";
        SqlStatement request = new SqlStatement(sql,
                new String[]{String.valueOf(videoSetId), String.valueOf(author), String.valueOf(videoSetId), String.valueOf(author), String.valueOf(currentposition), videoSetName, String.valueOf(totalnumber), String.valueOf(videoSetId), String.valueOf(author), String.valueOf(videoSetId), String.valueOf(author)});
        this.database.execute(request);
    }

    public int getCurrentPosition(int videoSetId, int author) {
        String sql = "select * from  videosetrecords where videosetid = ? and authorid = ?";
        SqlStatement request = new SqlStatement(sql, new String[]{String.valueOf(videoSetId), String.valueOf(author)});
        List<Map<String, String>> mapList = database.query(request);
        if (mapList == null || mapList.size() == 0) {
            return 0;
        }
        String currentposition = mapList.get(0).get("currentposition");
        if (currentposition != null) {
            // The value is parsed as a double and then truncated, so a stored "5.0" reads as 5. A
            // missing row or a null value gives 0.
            return (int) Double.parseDouble(currentposition);
        } else {
            return 0;
        }
    }

    public List<VideoSetRecordModel> getDisabledVideoSets() {
        String sql = "select * from  videosetrecords where  isdisabled =?";
        // isdisabled is bound as the string "2". Returns an empty list, never null, when nothing
        // matches. Each numeric field is parsed with Integer.parseInt or Long.parseLong, so a
        // missing or non-integer value throws NumberFormatException.
        SqlStatement request = new SqlStatement(sql, new String[]{"2"});
        List<Map<String, String>> mapList = database.query(request);
        List<VideoSetRecordModel> modelList = new ArrayList<>();
        if (mapList == null || mapList.size() == 0) {
            return modelList;
        }
        for (int i = 0; i < mapList.size(); i++) {
            VideoSetRecordModel videoSetRecordModel = new VideoSetRecordModel();
            videoSetRecordModel.setVideoSetid(Integer.parseInt(mapList.get(i).get("videosetid")));
            videoSetRecordModel.setVideoSetName(mapList.get(i).get("videosetname"));
            videoSetRecordModel.setAuthorid(Integer.parseInt(mapList.get(i).get("authorid")));
            videoSetRecordModel.setCreateDate(Long.parseLong(mapList.get(i).get("createdate")));
            videoSetRecordModel.setCurrentposition(Integer.parseInt(mapList.get(i).get("currentposition")));
            videoSetRecordModel.setIsdisabled(Integer.parseInt(mapList.get(i).get("isdisabled")));
            videoSetRecordModel.setTotalnumber(Integer.parseInt(mapList.get(i).get("totalnumber")));
            modelList.add(videoSetRecordModel);
        }
        return modelList;
    }
}
