/*
 * Builds request parameters for video-course, teacher, activity, comment and course-list endpoints
 * and passes each set to NetRequestDispatcher, which reports the parsed model to the caller's
 * RequestCallback. Each method creates a fresh ParamMap, or a HashMap in one case, fills it with
 * string values, and sends it with either dispatchRequest or requestH5Server; the model class
 * passed alongside sets the type the response is parsed into. Methods that need the user id read
 * it from UserSession at call time rather than caching it. The only stored state is the lazily
 * created singleton, and the last group of methods forward to earlier ones under other names.
 */
package com.drasato.recite.service;

import com.drasato.recite.models.model.BaseCallBack;
import com.drasato.recite.models.model.BaseModel;
import com.drasato.recite.models.payModel.PayModel;
import com.drasato.recite.models.vmodel.ActiveInfo;
import com.drasato.recite.models.vmodel.BaseInfoPack;
import com.drasato.recite.models.vmodel.CourseTeacherEntity;
import com.drasato.recite.models.vmodel.LearnTeacherModel;
import com.drasato.recite.models.vmodel.LearnTeacherVideosModel;
import com.drasato.recite.models.vmodel.LearnVideoSetModel;
import com.drasato.recite.models.vmodel.MyCourseParseModel;
import com.drasato.recite.models.vmodel.TeacherDetailModel;
import com.drasato.recite.models.vmodel.VideoAddressInfo;
import com.drasato.recite.models.vmodel.VideoCourseDetailsInfo;
import com.drasato.recite.models.vmodel.VideoSetCommentModel;
import com.drasato.recite.models.vmodel.VideoSetInfo;
import com.drasato.recite.models.vmodel.VideoWordsModel;
import com.drasato.recite.models.vmodel.VocabularyAssembleDetailModel;
import com.drasato.recite.model.ApiEndpoint;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.net.NetRequestDispatcher;
import com.drasato.recite.util.Logger;
import lib.common.base.util.ParamMap;

import java.util.HashMap;

public class VideoApi {

    /**
     * The single shared instance, null until the first getInstance call creates it.
     */
    private static VideoApi instance = null;

    /**
     * Creates the instance on the first call and returns that same object on every later call;
     * there is no synchronization, so callers get one instance only when first access happens on a
     * single thread.
     */
    public static VideoApi getInstance() {
        if (instance == null) {
            instance = new VideoApi();
        }
        return instance;
    }

    /**
     * 视频课程播放统计
     *
     * @param videoId
     * @param listener
     * @throws Exception
     */
    public void requestVideoPlay(int videoId, RequestCallback listener) throws Exception {
        // Sends only the video id and expects a plain BaseModel, so the caller learns just whether
        // the play was recorded.
        ApiEndpoint endpoint = ApiEndpoint.LEARNING_video_play;
        ParamMap builder = new ParamMap();
        builder.add("videoId", "" + videoId);
        // Writing "" + videoId produces the same decimal text as String.valueOf.
        NetRequestDispatcher.dispatchRequest(endpoint, builder.build(), listener, BaseModel.class);
    }

    /**
     * 查询老师详情
     *
     * @param listener
     * @throws Exception
     */
    public void getTeacherDetail(RequestCallback listener, int authorId) throws Exception {
        ApiEndpoint endpoint = ApiEndpoint.LEARNING_video_teacherdetail;
        ParamMap builder = new ParamMap();
        // The author id is the sole parameter; the teacher's data comes back as a
        // TeacherDetailModel.
        builder.add("authorId", "" + authorId);
        NetRequestDispatcher.dispatchRequest(endpoint, builder.build(), listener, TeacherDetailModel.class);
    }

    /**
     * 查询老师视频
     *
     * @param start
     * @param size
     * @param listener
     * @throws Exception
     */
    public void getTeacherVideos(int start, int size, RequestCallback listener, int authorId) throws Exception {
        ApiEndpoint endpoint = ApiEndpoint.LEARNING_video_teacherVideos;
        ParamMap builder = new ParamMap();
        // Paging uses start and size as given, with no check, so a negative or zero size goes to
        // the server unchanged.
        builder.add("authorId", "" + authorId);
        builder.add("start", String.valueOf(start));
        builder.add("size", String.valueOf(size));
        NetRequestDispatcher.dispatchRequest(endpoint, builder.build(), listener, LearnTeacherVideosModel.class);
    }

    /**
     * 查询老师列表
     *
     * @param listener
     * @throws Exception
     */
    public void getTeachers(RequestCallback listener, int start, int size) throws Exception {
        ApiEndpoint endpoint = ApiEndpoint.LEARNING_video_teacher;
        ParamMap builder = new ParamMap();
        // Unlike the other teacher calls, this list takes no author id, only a paging window.
        builder.add("start", String.valueOf(start));
        builder.add("size", String.valueOf(size));
        NetRequestDispatcher.dispatchRequest(endpoint, builder.build(), listener, LearnTeacherModel.class);
    }

    /**
     * 查询课程列表
     *
     * @param listener
     * @throws Exception
     */
    public void getVideoSets(int start, int size, int videoType, RequestCallback listener) throws Exception {
        ApiEndpoint endpoint = ApiEndpoint.LEARNING_video_videoset;
        ParamMap builder = new ParamMap();
        builder.add("start", String.valueOf(start));
        builder.add("size", String.valueOf(size));
        // videoType goes under the key "type", so the server filters the course list by it.
        builder.add("type", String.valueOf(videoType));
        NetRequestDispatcher.dispatchRequest(endpoint, builder.build(), listener, LearnVideoSetModel.class);
    }

    /**
     * 音频课程详情
     *
     * @param listener
     * @throws Exception
     */
    public void getActiveVideoSetWords(int start, int size, int videoSetId, RequestCallback listener) throws Exception {
        ApiEndpoint endpoint = ApiEndpoint.active_videoset_list;
        ParamMap builder = new ParamMap();
        builder.add("start", String.valueOf(start));
        builder.add("size", String.valueOf(size));
        builder.add("videoSetId", String.valueOf(videoSetId));
        // The current user's id is added here and the request goes through requestH5Server,
        // whereas the vocabulary variant below sends no uid and uses dispatchRequest; both parse
        // into VideoWordsModel.
        builder.add("uid", "" + UserSession.getInstance().getUid2());
        NetRequestDispatcher.requestH5Server(endpoint, builder.build(), listener, VideoWordsModel.class);
    }

    /**
     * 词聚音频课程 课程详情
     */
    public void getVocabularyVideoSetWords(int start, int size, int videoSetId, RequestCallback listener) throws Exception {
        ApiEndpoint endpoint = ApiEndpoint.vocabulary_videoset_list;
        ParamMap builder = new ParamMap();
        builder.add("start", String.valueOf(start));
        builder.add("size", String.valueOf(size));
        builder.add("videoSetId", String.valueOf(videoSetId));
        // Same paging and videoSetId parameters as the active variant, but with a different
        // endpoint and dispatch path.
        NetRequestDispatcher.dispatchRequest(endpoint, builder.build(), listener, VideoWordsModel.class);
    }

    /**
     * 课程详情
     */
    public void getVocabularyAssembleDetail(String videoIds, RequestCallback listener) throws Exception {
        ApiEndpoint endpoint = ApiEndpoint.vocabulary_assemble_detail;
        ParamMap builder = new ParamMap();
        // The user id is converted with String.valueOf at call time, so a change of session
        // between calls changes what is sent.
        builder.add("userId", String.valueOf(UserSession.getInstance().getUid2()));
        // The videoIds string is passed through unchanged as "productId", so any formatting of
        // multiple ids is up to the caller.
        builder.add("productId", videoIds);
        NetRequestDispatcher.dispatchRequest(endpoint, builder.build(), listener, VocabularyAssembleDetailModel.class);
    }

    /**
     * 在线课程列表
     */
    public void getCourseList(int start, int size, int grade, int courseProperty, RequestCallback listener) throws Exception {
        ParamMap builder = new ParamMap();
        builder.add("start", String.valueOf(start));
        builder.add("size", String.valueOf(size));
        // A negative grade leaves "classification" out entirely, while 0 or more is sent; for
        // example grade -1 with courseProperty 1 sends start, size and freeState=1 but no
        // classification.
        if (grade >= 0) {
            builder.add("classification", String.valueOf(grade));
        }
        // Same rule as grade: a negative courseProperty omits "freeState", so -1 requests the list
        // without that filter.
        if (courseProperty >= 0) {
            builder.add("freeState", String.valueOf(courseProperty));
        }
        NetRequestDispatcher.dispatchRequest(ApiEndpoint.course_list, builder.build(), listener, LearnVideoSetModel.class);
    }

    /**
     * 获取活动信息
     *
     * @param listener
     * @throws Exception
     */
    public void getActiveInfo(int activityId, String LaunchPages, RequestCallback listener) throws Exception {
        ApiEndpoint endpoint = ApiEndpoint.LEARNING_video_get_active;
        ParamMap builder = new ParamMap();
        builder.add("activityID", "" + activityId);
        // The LaunchPages string is sent as-is under "channel", and the uid is added so the server
        // can answer for the current user.
        builder.add("channel", LaunchPages);
        builder.add("uid", "" + UserSession.getInstance().getUid2());
        NetRequestDispatcher.requestH5Server(endpoint, builder.build(), listener, ActiveInfo.class);
    }
    /**
     * Sends the same four parameters as submitActivePreSign, but to the V2 pre-sign endpoint; both
     * parse the reply as BaseInfoPack.
     */
    public void submitActivePreSignV2(int activityId, String phoneNumber, int reserveType, RequestCallback listener) throws Exception {
        ApiEndpoint endpoint = ApiEndpoint.LEARNING_ACTIVE_PRE_SIGN_V2;
        ParamMap builder = new ParamMap();
        builder.add("activityID", "" + activityId);
        builder.add("phoneNumber", phoneNumber);
        // reserveType is turned into text by appending an empty string, giving its decimal form.
        builder.add("reserveType", reserveType + "");
        builder.add("uid", "" + UserSession.getInstance().getUid2());
        NetRequestDispatcher.requestH5Server(endpoint, builder.build(), listener, BaseInfoPack.class);
    }

    /**
     * 活动预约
     *
     * @throws Exception
     */
    public void submitActivePreSign(int activityId, String phoneNumber, int reserveSource, RequestCallback listener) throws Exception {
        ApiEndpoint endpoint = ApiEndpoint.LEARNING_ACTIVE_PRE_SIGN;
        ParamMap builder = new ParamMap();
        builder.add("activityID", "" + activityId);
        builder.add("phoneNumber", phoneNumber);
        // The reserveSource argument is sent under the key "reserveType", so both pre-sign methods
        // use the same parameter name.
        builder.add("reserveType", reserveSource + "");
        builder.add("uid", "" + UserSession.getInstance().getUid2());
        NetRequestDispatcher.requestH5Server(endpoint, builder.build(), listener, BaseInfoPack.class);
    }

    /**
     * 获取活动预约人数
     *
     * @throws Exception
     */
    public void getActivityReserveNum(int activityId, RequestCallback listener) throws Exception {
        ApiEndpoint endpoint = ApiEndpoint.ACTIVITY_RESERVE_NUM;
        ParamMap builder = new ParamMap();
        // Only the activity id is sent, with no uid, so the count is the same for any user who
        // asks.
        builder.add("activityID", "" + activityId);
        NetRequestDispatcher.requestH5Server(endpoint, builder.build(), listener, BaseInfoPack.class);
    }

    /**
     * 根据课程id拿一些基本的字段
     *
     * @throws Exception
     */
    public void getVideoCourseUpperPart(int videoCourseId, RequestCallback listener) throws Exception {
        ApiEndpoint endpoint = ApiEndpoint.LEARNING_video_getvideocourseupperpart;
        ParamMap builder = new ParamMap();
        // Returns the course's basic fields as VideoSetInfo; getVideoCourseDetails below takes the
        // same id but parses into VideoCourseDetailsInfo.
        builder.add("videoCourseId", "" + videoCourseId);
        NetRequestDispatcher.dispatchRequest(endpoint, builder.build(), listener, VideoSetInfo.class);
    }

    /**
     * 根据课程id获取课程详情
     *
     * @throws Exception
     */
    public void getVideoCourseDetails(int videoCourseId, RequestCallback listener) throws Exception {
        ApiEndpoint endpoint = ApiEndpoint.LEARNING_video_getvideoCourseDetails;
        ParamMap builder = new ParamMap();
        // The course id is the only parameter for the full details request.
        builder.add("videoCourseId", "" + videoCourseId);
        NetRequestDispatcher.dispatchRequest(endpoint, builder.build(), listener, VideoCourseDetailsInfo.class);
    }

    /**
     * 获取活动视频播放地址
     *
     * @throws Exception
     */
    public void getActiveVideoAddress(int videoCourseId, int videoId, RequestCallback listener) throws Exception {
        ApiEndpoint endpoint = ApiEndpoint.LEARNING_video_getActiveVideoAddress;
        ParamMap builder = new ParamMap();
        builder.add("videoCourseId", "" + videoCourseId);
        builder.add("videoId", "" + videoId);
        // Course id, video id and user id together select the address; the reply is parsed into
        // VideoAddressInfo.
        builder.add("uid", "" + UserSession.getInstance().getUid2());
        // "pathway" is always the literal "2" in this method and in getVideoAddress.
        builder.add("pathway","2");
        NetRequestDispatcher.requestH5Server(endpoint, builder.build(), listener, VideoAddressInfo.class);
    }

    public void getVideoAddress(int videoCourseId, int videoId, RequestCallback listener) throws Exception {
        ApiEndpoint endpoint = ApiEndpoint.LEARNING_video_getVideoAddress;
        ParamMap builder = new ParamMap();
        // Builds exactly the same parameters as getActiveVideoAddress; only the endpoint differs.
        builder.add("videoCourseId", "" + videoCourseId);
        builder.add("videoId", "" + videoId);
        builder.add("uid", "" + UserSession.getInstance().getUid2());
        builder.add("pathway","2");
        NetRequestDispatcher.requestH5Server(endpoint, builder.build(), listener, VideoAddressInfo.class);
    }

    /**
     * 支付课程
     *
     * @throws Exception
     */
    public void payVideoCourse(int productID, RequestCallback listener) throws Exception {
        ApiEndpoint endpoint = ApiEndpoint.LEARNING_video_coursePay;
        ParamMap builder = new ParamMap();
        // The user id goes first, then the product id; the reply becomes a PayModel the caller
        // uses to carry on with payment.
        builder.add("uid", String.valueOf(UserSession.getInstance().getUid2()));
        builder.add("productID", "" + productID);
        NetRequestDispatcher.requestH5Server(endpoint, builder.build(), listener, PayModel.class);
    }

    /**
     * 点赞
     *
     * @param id
     * @param listener
     * @throws Exception
     */
    public void complimentVideo(int id, RequestCallback listener) throws Exception {
        ApiEndpoint endpoint = ApiEndpoint.LEARNING_video_Compliment;
        ParamMap builder = new ParamMap();
        // The like target is sent under the generic key "id" and the result parsed into
        // BaseCallBack.
        builder.add("id", String.valueOf(id));
        NetRequestDispatcher.dispatchRequest(endpoint, builder.build(), listener, BaseCallBack.class);
    }

    /**
     * Mirrors complimentVideo with the same "id" parameter, sent to the cancel endpoint instead.
     */
    public void cancelCompliment(int id, RequestCallback listener) throws Exception {
        ApiEndpoint endpoint = ApiEndpoint.LEARNING_video_cancelCompliment;
        ParamMap builder = new ParamMap();
        builder.add("id", String.valueOf(id));
        NetRequestDispatcher.dispatchRequest(endpoint, builder.build(), listener, BaseCallBack.class);
    }

    /**
     * 发表视频评论
     *
     * @param id
     * @param listener
     * @throws Exception
     */
    public void createVideoComment(int id, String content, RequestCallback listener) throws Exception {
        ApiEndpoint endpoint = ApiEndpoint.LEARNING_video_comment_create;
        ParamMap builder = new ParamMap();
        // The id argument is sent as "videoId", and content is passed through without trimming or
        // length checks.
        builder.add("videoId", String.valueOf(id));
        builder.add("content", content);
        NetRequestDispatcher.dispatchRequest(endpoint, builder.build(), listener, BaseCallBack.class);
    }

    public void getVideoSetComments(int id, int start, int size, RequestCallback listener) throws Exception {
        ApiEndpoint endpoint = ApiEndpoint.LEARNING_video_comment_list_by_videosetid;
        ParamMap builder = new ParamMap();
        // Here id means the course id, sent as "videoCourseId".
        builder.add("videoCourseId", String.valueOf(id));
        // The start argument goes under "offset", unlike the other paging methods in this class,
        // which send it as "start".
        builder.add("offset", String.valueOf(start));
        builder.add("size", String.valueOf(size));
        NetRequestDispatcher.dispatchRequest(endpoint, builder.build(), listener, VideoSetCommentModel.class);
    }

    public void getVideoSetTeachers(int id, RequestCallback listener) throws Exception {
        ApiEndpoint endpoint = ApiEndpoint.LEARNING_VIDEO_TEACHER_LIST_BY_VIDEOSETID;
        ParamMap builder = new ParamMap();
        // The course id is the only parameter; the teachers come back in a CourseTeacherEntity.
        builder.add("videoCourseId", String.valueOf(id));
        NetRequestDispatcher.dispatchRequest(endpoint, builder.build(), listener, CourseTeacherEntity.class);
    }


    /**
     * 获取我的课程列表接口
     *
     * @param start    起始位置
     * @param size     每页大小
     * @param flag     类型
     * @param listener
     * @throws Exception
     */
    public void getMyVideoCourses(int start, int size, int flag, RequestCallback listener) throws Exception {
        ApiEndpoint endpoint = ApiEndpoint.LEARNIG_video_myVideoCourse;
        // Built as a plain HashMap instead of a ParamMap.
        HashMap<String, String> hashMap = new HashMap<>();
        // The uid is placed in the map first, then the paging window and flag, all as decimal
        // strings.
        hashMap.put("uid", String.valueOf(UserSession.getInstance().getUid2()));
        hashMap.put("start", String.valueOf(start));
        hashMap.put("size", String.valueOf(size));
        hashMap.put("flag", String.valueOf(flag));
        // Unlike the other H5 calls, this passes the HashMap itself rather than the result of
        // ParamMap.build().
        NetRequestDispatcher.requestH5Server(endpoint, hashMap, listener, MyCourseParseModel.class);
        // The log line runs after the dispatch call returns and reads the uid again instead of
        // reusing the value put in the map.
        Logger.debug("mylog", "=====我的课程列表 userId==" + UserSession.getInstance().getUid2());
    }

    /**
     * Forwards its arguments unchanged to getMyVideoCourses, so it sends the same uid, start, size
     * and flag.
     */
    public void loadItemListRange(int start, int size, int flag, RequestCallback listener) throws Exception {
        getMyVideoCourses(start, size, flag, listener);
    }

    /**
     * Another name for getMyVideoCourses, with identical parameters and behaviour.
     */
    public void requestMyCourses(int start, int size, int flag, RequestCallback listener) throws Exception {
        getMyVideoCourses(start, size, flag, listener);
    }

    /**
     * Reorders the arguments, with the listener moved ahead of videoSetId, to fit
     * getVocabularyVideoSetWords, so it uses the vocabulary endpoint and sends no uid.
     */
    public void requestVideoWords(int start, int size, RequestCallback listener, int videoSetId) throws Exception {
        getVocabularyVideoSetWords(start, size, videoSetId, listener);
    }

    /**
     * Forwards to complimentVideo; the result is still parsed into BaseCallBack.
     */
    public void compliment(int id, RequestCallback listener) throws Exception {
        complimentVideo(id, listener);
    }

    /**
     * Forwards to requestVideoPlay, so a play is recorded with only the video id.
     */
    public void recordPlay(int videoId, RequestCallback listener) throws Exception {
        requestVideoPlay(videoId, listener);
    }

    /**
     * Forwards to payVideoCourse, which adds the current uid before sending.
     */
    public void requestPay(int productID, RequestCallback listener) throws Exception {
        payVideoCourse(productID, listener);
    }

    /**
     * Goes to getVideoAddress, the non-activity endpoint, rather than getActiveVideoAddress.
     */
    public void requestVideoAddress(int videoCourseId, int videoId, RequestCallback listener) throws Exception {
        getVideoAddress(videoCourseId, videoId, listener);
    }

    /**
     * Returns only the course's basic fields, not the full course details.
     */
    public void requestVideoInfo(int videoCourseId, RequestCallback listener) throws Exception {
        // VideoPlayActivity's VideoInfoCallback reads VideoSetInfo: the course's upper part
        getVideoCourseUpperPart(videoCourseId, listener);
    }
}
