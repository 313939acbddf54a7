/*
 * Forwards video progress reads and writes to VideoRecordDao, creating a new DAO on each call and
 * keeping no state beyond the shared instance; getSavedProgress and getFinishedCount are aliases.
 */
package com.drasato.recite.service;

import com.drasato.recite.dao2.VideoRecordDao;

public class VideoRecordManager {

    /**
     * Public and assigned on the first getInstance call.
     */
    public static VideoRecordManager instance;

    public static VideoRecordManager getInstance() {
        if (instance == null) {
            instance = new VideoRecordManager();
        }
        return instance;
    }

    public void saveProgress(int wordid, int currentProgress, int totalProgress, int authorid, int videosetid) {
        VideoRecordDao videoRecordsDao = new VideoRecordDao();
        videoRecordsDao.saveProgress(wordid, currentProgress, totalProgress, authorid, videosetid);
    }

    public int getVideoProgress(int videoid) {
        VideoRecordDao videoRecordsDao = new VideoRecordDao();
        return videoRecordsDao.getCurrentProgress(videoid);
    }

    public boolean isVideoDone(int videoid) {
        VideoRecordDao videoRecordsDao = new VideoRecordDao();
        return videoRecordsDao.hasProgress(videoid);
    }

    /**
     * Returns the DAO's countVideosInSet result for the given id; getFinishedCount calls this with
     * a set id.
     */
    public int getLastPosition(int videoid) {
        VideoRecordDao videoRecordsDao = new VideoRecordDao();
        return videoRecordsDao.countVideosInSet(videoid);
    }

    public int getSavedProgress(int videoid) {
        return getVideoProgress(videoid);
    }

    /** Videos of the set with a saved record. */
    public int getFinishedCount(int videoSetId) {
        return getLastPosition(videoSetId);
    }
}
