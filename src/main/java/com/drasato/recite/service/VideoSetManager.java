/*
 * Records per-set viewing position and set metadata through VideoSetRecordDao, building a new DAO
 * on each call, and requests course updates from the server through NetRequestDispatcher. The
 * result of that request reaches the caller only through the RequestCallback, parsed as
 * CourseUpdate. recordStudy is an alias for saveVideoPosition.
 */
package com.drasato.recite.service;

import com.drasato.recite.model.ApiEndpoint;
import com.drasato.recite.dao2.VideoSetRecordDao;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.models.model.CourseUpdate;
import com.drasato.recite.models.vmodel.VideoSetRecordModel;
import com.drasato.recite.net.NetRequestDispatcher;
import lib.common.base.util.ParamMap;

import java.util.HashMap;
import java.util.List;

public class VideoSetManager {

    public static VideoSetManager instance;

    public static VideoSetManager getInstance() {
        if (instance == null) {
            instance = new VideoSetManager();
        }
        return instance;
    }

    public void saveVideoSet(int videoSetid, int authorid, String videoSetName, long disableDate, long createDate, int isdisabled, int totalnumber) {
        VideoSetRecordDao videoSetRecordsDao = new VideoSetRecordDao();
        videoSetRecordsDao.saveVideoSet(videoSetid, authorid, videoSetName, disableDate, createDate, isdisabled, totalnumber);
    }

    /**
     * Stores the current position together with the set name and total count for this set and
     * author.
     */
    public void saveVideoPosition(int videoSetid, int authorid, int currentposition, String videoSetName, int totalnumber) {
        VideoSetRecordDao videoSetRecordsDao = new VideoSetRecordDao();
        videoSetRecordsDao.saveVideoSetPosition(videoSetid, authorid, currentposition, videoSetName, totalnumber);
    }

    public int getVideoSetProgress(int videoSetid, int authorid) {
        VideoSetRecordDao videoSetRecordsDao = new VideoSetRecordDao();
        // Returns the DAO's stored position for this set and author pair.
        return videoSetRecordsDao.getCurrentPosition(videoSetid, authorid);
    }

    public List<VideoSetRecordModel> getVideoSetRecords() {
        VideoSetRecordDao videoSetRecordsDao = new VideoSetRecordDao();
        // Returns only the DAO's disabled-set list.
        return videoSetRecordsDao.getDisabledVideoSets();
    }

    //课程跟新
    public void fetchCourseUpdate(RequestCallback listener) {
        try {
            ApiEndpoint apiEndpoint = ApiEndpoint.COURSEUPDATE;
            // No parameters are sent; the raw HashMap cast throws ClassCastException if build()
            // returns another Map type, and that exception, like any dispatch failure, is printed
            // and never reaches the callback.
            NetRequestDispatcher.dispatchRequest(apiEndpoint, (HashMap) new ParamMap<>().build(), listener, CourseUpdate.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void recordStudy(int videoSetid, int authorid, int currentposition, String videoSetName, int totalnumber) {
        saveVideoPosition(videoSetid, authorid, currentposition, videoSetName, totalnumber);
    }
}
