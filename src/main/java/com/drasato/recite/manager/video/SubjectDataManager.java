/*
 * Builds request parameters for a video subject's info and for its paged course list, then sends
 * each through NetRequestDispatcher with the model class its reply is parsed into. Unlike the news
 * requests, dispatch failures are not caught here. Both methods declare throws Exception, so
 * callers must catch it themselves.
 */
package com.drasato.recite.manager.video;

import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.model.ApiEndpoint;
import com.drasato.recite.models.vmodel.LearnSubjectInfoModel;
import com.drasato.recite.models.vmodel.LearnSubjectVideosModel;
import com.drasato.recite.net.NetRequestDispatcher;

import lib.common.base.util.ParamMap;

/**
 * Written from its caller (ActivitySubject): a video subject's page (课程专题, LEARNING_video_getvideoset)
 * and the courses under it (专题下的课程列表, LEARNING_video_subjiectVideos), as VideoApi sends its requests.
 */
public class SubjectDataManager {

    private static SubjectDataManager instance;

    public static SubjectDataManager getInstance() {
        if (instance == null) {
            instance = new SubjectDataManager();
        }
        return instance;
    }

    /**
     * The subject id is sent as its decimal string, and the reply is parsed as
     * LearnSubjectInfoModel.
     */
    public void loadSubjectInfo(int subjectId, RequestCallback listener) throws Exception {
        ParamMap builder = new ParamMap();
        builder.add("subjectId", String.valueOf(subjectId));
        NetRequestDispatcher.dispatchRequest(ApiEndpoint.LEARNING_video_getvideoset, builder.build(),
                listener, LearnSubjectInfoModel.class);
    }

    /**
     * All three ints are sent as decimal strings with no range check; for example, start 20, size
     * 10 and subjectId 7 become "20", "10" and "7".
     */
    public void loadVideoPage(int start, int size, int subjectId, RequestCallback listener) throws Exception {
        ParamMap builder = new ParamMap();
        builder.add("start", String.valueOf(start));
        builder.add("size", String.valueOf(size));
        builder.add("subjectId", String.valueOf(subjectId));
        NetRequestDispatcher.dispatchRequest(ApiEndpoint.LEARNING_video_subjiectVideos, builder.build(),
                listener, LearnSubjectVideosModel.class);
    }
}
