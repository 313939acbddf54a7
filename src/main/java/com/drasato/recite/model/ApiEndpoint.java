/*
 * Holds a fixed table of the app's server API calls, one enum constant per call, each carrying a
 * path, a timeout taken from TimeoutType, an integer method code and up to six behaviour settings.
 * Constants pick one of seven constructor overloads by how many trailing arguments they supply.
 * Each overload fills a longer prefix of the same parameter order: header, login, JSON, cache,
 * https, V2, then host. Any setting left out keeps the Java default of false, and the host keeps
 * its field initializer. Callers read the settings only through the getters at the bottom.
 */
package com.drasato.recite.model;

/**
 * Description : api接口管理类
 */
public enum ApiEndpoint {
    //注册登录相关接口
    USER_LOGIN("/login", TimeoutType.NOMAL.getTimeOut(), 1),//登录
    /**
     * Uses the nine-argument overload. This gives withHeader true, needLogin false, jsonRequest
     * true, canCache false, https false and isV2 false, with the default host.
     */
    APP_UPDATE("/version/upVersion.do", TimeoutType.NOMAL.getTimeOut(), 1, true, false, true, false, false, false),//获取客户端升级信息
    /**
     * Has the same flags as APP_UPDATE except the last one, so isV2() returns true here.
     */
    VISION_UPDATE("/version/version-check", TimeoutType.NOMAL.getTimeOut(), 1, true, false, true, false, false, true),//后台检测最新版本

    /**
     * Shares its path with USER_REGIST and REGIST below. Code that maps a path back to a constant
     * cannot tell these apart, and must pick the constant by name.
     */
    USER_REGESTER("/user/register", TimeoutType.NOMAL.getTimeOut(), 1),
    USER_BIND("/user/bind", TimeoutType.NOMAL.getTimeOut(), 1),
    /**
     * Unlike USER_REGESTER, this one has method code 0 and an explicit withHeader of false. That
     * false equals the default the three-argument constructor would leave.
     */
    USER_REGIST("/user/register", TimeoutType.NOMAL.getTimeOut(), 0, false),//注册接口
    USER_UnBIND("/user/unbind", TimeoutType.NOMAL.getTimeOut(), 1),
    USER_RANK("/user/progress-status", TimeoutType.NOMAL.getTimeOut(), 1),
    USER_RANKLIST("/rank/week-rank-list", TimeoutType.NOMAL.getTimeOut(), 1),
    USER_FEEDBACK("/user/user-feedback", TimeoutType.NOMAL.getTimeOut(), 1),//反馈意见
    USER_FEEDBACKList("/user/feedback-list", TimeoutType.NOMAL.getTimeOut(), 1),//反馈列表
    /**
     * The only constant here whose timeout comes from TIME_ONE_MINUTE instead of NOMAL. Its other
     * settings still come from the three-argument overload.
     */
    USER_UPDATE("/user/update-info", TimeoutType.TIME_ONE_MINUTE.getTimeOut(), 1),//完善个人信息
    USER_Status("/user/status-2", TimeoutType.NOMAL.getTimeOut(), 1),
    //视频相关
    VOIDE_INFOR("/video/video-info", TimeoutType.NOMAL.getTimeOut(), 1),
    VOIDE_compliment("/video/video-compliment", TimeoutType.NOMAL.getTimeOut(), 1),
    VOIDE_share("/video/video-share", TimeoutType.NOMAL.getTimeOut(), 1),
    VOIDE_comment("/video/video-comment", TimeoutType.NOMAL.getTimeOut(), 1),


    //数据相关接口
    DB_UPLOAD("/db/upload-user-db", TimeoutType.NOMAL.getTimeOut(), 1),
    DB_GETLOAD("/db/get-user-db", TimeoutType.NOMAL.getTimeOut(), 1), //下载用户当前云端最新学习记录

    //更新信息相关
    UPDATE_NEW_METHOD("/update/fetch-new-method", TimeoutType.NOMAL.getTimeOut(), 1),
    UPDATE_NEW_AUTHOR("/update/fetch-new-author", TimeoutType.NOMAL.getTimeOut(), 1),
    UPDATE_NEW_RESOURCE("/update/fetch-new-resource", TimeoutType.NOMAL.getTimeOut(), 1),


    /**
     * The crowdsourcing calls keep every boolean at false and the host at its default.
     */
    USER_UPDATE_MEMORY("/crowdsourcing/memory-method-upload", TimeoutType.NOMAL.getTimeOut(), 1),//上传单词记忆法
    USER_UPDATE_PICIMAGE("/crowdsourcing/pic-story-upload", TimeoutType.NOMAL.getTimeOut(), 1),//上传图片故事
    USER_GET_WORDMETHOD("/crowdsourcing/word-methods", TimeoutType.NOMAL.getTimeOut(), 1), //获取单词记忆法
    /**
     * Shares its path with api_beta_official further down. This one leaves every flag false, while
     * that one sets withHeader, jsonRequest and https, so the chosen constant decides how the same
     * path is called.
     */
    api_beta_offical("/data/upgrade/apiBetaToOfficial", TimeoutType.NOMAL.getTimeOut(), 1), //数据迁移，从beta-正式服务器

    /**
     * In argument order this sets withHeader true, needLogin false, jsonRequest false, canCache
     * false, https false and isV2 true. The host stays at the default.
     */
    GET_ADS("/kaiPingAds/getKaiPingAds", TimeoutType.NOMAL.getTimeOut(), 1, true, false, false, false, false, true),//获取开屏广告

    /**
     * Uses the four-argument overload with withHeader false. The result is the same as the
     * three-argument form would give.
     */
    SYSTEM_GET_CONFIG("/common/config", TimeoutType.NOMAL.getTimeOut(), 1, false),//公用：获取资源基地址，资源版本信息等系统常量
    /**
     * The four-argument overload sets withHeader true here. All later flags stay false and the
     * method code is 0.
     */
    System_common_notify("/common/notify", TimeoutType.NOMAL.getTimeOut(), 0, true),//公用：获取用户没有阅读的通知
    System_common_updatedReceipt("/common/updatedReceipt", TimeoutType.NOMAL.getTimeOut(), 0, true),//公用：发送收据

    /**
     * The six-argument overload sets header, login and JSON to true. canCache, https and isV2 fall
     * back to false.
     */
    User_level_help("/user/level/help", TimeoutType.NOMAL.getTimeOut(), 0, true, true, true),//获取用户等级启示
    User_level_get("/user/level/get", TimeoutType.NOMAL.getTimeOut(), 0, true, true, true),//获取用户等级
    User_event("/user/event", TimeoutType.NOMAL.getTimeOut(), 0, true, true, true),//提交事件打点
    /**
     * The seven-argument overload makes canCache true for this call and for User_profile. https
     * and isV2 stay false.
     */
    User_week_rank("/charts/user/week", TimeoutType.NOMAL.getTimeOut(), 0, true, true, true, true),//获取一周rank推荐
    User_profile("/user/profile", TimeoutType.NOMAL.getTimeOut(), 0, true, true, true, true),//获取用户信息
    /**
     * Needs a header and a JSON body but not login, which differs from its login-required
     * neighbours.
     */
    User_devicePassport("/user/devicePassport", TimeoutType.NOMAL.getTimeOut(), 0, true, false, true),//获取初始动态密码
    User_logout("/user/logout", TimeoutType.NOMAL.getTimeOut(), 0, true, true, true),//用户退出接口
    /**
     * The database upload and download entries turn jsonRequest off while still requiring header
     * and login.
     */
    User_upload_UserCacheResDB("/userDb/uploadCacheResDb", TimeoutType.NOMAL.getTimeOut(), 0, true, true, false),//用户上传用户缓存单词库
    User_upload_GameDB("/userDb/uploadGameDb", TimeoutType.NOMAL.getTimeOut(), 0, true, true, false),//用户上传用户闯关单词库
    User_download_GameDB("/userDb/downloadGameDb", TimeoutType.NOMAL.getTimeOut(), 0, true, true, false),//用户下载用户闯关单词库
    /**
     * The full ten-argument overload replaces the default host with HOST_DATAURL. It sets canCache
     * and https true and isV2 false: the flags read true, true, false, true, true, false.
     */
    User_getGameTop("/userDb/getGameTop", TimeoutType.NOMAL.getTimeOut(), 0, true, true, false, true, true, false, HostUrl.HOST_DATAURL),//用户获取闯关排名
    User_uploadDB("/user/data/uploadUserDB", TimeoutType.NOMAL.getTimeOut(), 0, true, true, false),
    User_getUserDB("/user/data/getUserDB", TimeoutType.NOMAL.getTimeOut(), 0, true, true, false),
    User_getGameDB("/vocabulary/play", TimeoutType.NOMAL.getTimeOut(), 0, true, true, false),
    /**
     * This group runs against HOST_DATAURL with isV2 true and JSON off. The host value comes only
     * from the ten-argument constructor.
     */
    User_insertOffLineRecord("/insertOffLineRecord", TimeoutType.NOMAL.getTimeOut(), 0, true, true, false, false, false, true, HostUrl.HOST_DATAURL),
    User_insertClockInRecord("/clock/insertClockRecord", TimeoutType.NOMAL.getTimeOut(), 0, true, true, false, false, false, true, HostUrl.HOST_DATAURL),
    User_UpdateTonicCard("/clock/updateTonicCard", TimeoutType.NOMAL.getTimeOut(), 0, true, true, false, false, false, true, HostUrl.HOST_DATAURL),
    User_getUserClockRecordByVersion("/clock/getUserClockRecordByVersion", TimeoutType.NOMAL.getTimeOut(), 0, true, true, false, false, false, true, HostUrl.HOST_DATAURL),
    /**
     * Uses HOST_GROUPURL with JSON on and isV2 false. Method code 1 is the same as the
     * schools-plan entry that follows.
     */
    Request_Friends_Info("/clock/getRequestFriendsInfo", TimeoutType.NOMAL.getTimeOut(), 1, true, true, true, false, false, false, HostUrl.HOST_GROUPURL),

    User_insertSchoolPlan("/insertSchoolPlan", TimeoutType.NOMAL.getTimeOut(), 1, true, true, false, false, false, true, HostUrl.HOST_DATAURL),
    User_delVocRecord("/delVocRecord", TimeoutType.NOMAL.getTimeOut(), 0, true, true, false, false, false, true, HostUrl.HOST_DATAURL),

    /**
     * Has the same flag pattern as the HOST_DATAURL group above, but with method code 1.
     */
    USER_EXAM_RESULT_UPLOAD("/team/userTeamTestUpload",TimeoutType.NOMAL.getTimeOut(),1,true,true,false,false,false,true,HostUrl.HOST_DATAURL),

    cover_story_upload("/cover/story/upload", TimeoutType.NOMAL.getTimeOut(), 0, true, true, false),
    /**
     * The seven-argument overload with canCache passed explicitly as false. It behaves the same as
     * the six-argument form would.
     */
    word_mnemonics_upload("/word/user/mnemonics/upload", TimeoutType.NOMAL.getTimeOut(), 0, true, true, true, false), // 上传单词记忆法
    word_user_mnemonics_list("/word/user/mnemonics/list", TimeoutType.NOMAL.getTimeOut(), 0, true, true, false, false), // 获取单词记忆法
    word_mnemonics_list("/word/mnemonics/list", TimeoutType.NOMAL.getTimeOut(), 0, true, true, false, false), // 获取单词记忆法
    user_feedback_list("/user/feedback/list", TimeoutType.NOMAL.getTimeOut(), 0, true, true, false, false), // 获取个人反馈列表
    user_feedback_create("/user/feedback/create", TimeoutType.NOMAL.getTimeOut(), 0, true, true, true, false), // 新建个人反馈
    user_profile_update("/user/profile/update", TimeoutType.NOMAL.getTimeOut(), 0, true, true, false, false), // 更新用户昵称、性别信息
    user_avater_upload("/user/avatar/upload", TimeoutType.NOMAL.getTimeOut(), 0, true, true, false, false), // 更新用户头像
    user_group_img_upload("/team/teamAvatar", TimeoutType.NOMAL.getTimeOut(), 0, true, true, false, false), // 上传小组头像
    user_group_img_modify("/teamOperation/teamAvatar", TimeoutType.NOMAL.getTimeOut(), 0, true, true, false, false), // 修改小组头像

    /**
     * The learning entries from here to the subject list use the four-argument form. Only
     * withHeader is true and the method code is 0.
     */
    ILEARNING_GET_CONFIG("/ilearning/loadPage", TimeoutType.NOMAL.getTimeOut(), 0, true),
    ILEARNING_GET_Detail("/ilearning/author/get", TimeoutType.NOMAL.getTimeOut(), 0, true),
    LEARNING_VIDEO_LIST("/ilearning/video/list", TimeoutType.NOMAL.getTimeOut(), 0, true), // 获取视频课程列表
    LEARNING_SUBJECT_LIST("/ilearning/subject/get", TimeoutType.NOMAL.getTimeOut(), 0, true), // 获取视频专题列表
    /**
     * Shares its path with LEARNING_video_compliment on the next line. This entry sets canCache
     * true and the other leaves it false.
     */
    LEARNING_video_detail("/ilearning/video/get", TimeoutType.NOMAL.getTimeOut(), 0, true, true, true, true), //获取视频详情
    LEARNING_video_compliment("/ilearning/video/get", TimeoutType.NOMAL.getTimeOut(), 0, true, true, true, false), //点赞
    LEARNING_video_cancelCompliment("/ilearning/video/cancelCompliment", TimeoutType.NOMAL.getTimeOut(), 0, true, true, true, false), //取消点赞
    LEARNING_video_Compliment("/ilearning/video/compliment", TimeoutType.NOMAL.getTimeOut(), 0, true, true, true, false), //视频点赞
    /**
     * Method code 1 with isV2 true, but JSON off. This differs from the comment-create entry just
     * after it.
     */
    LEARNING_VIDEO_TEACHER_LIST_BY_VIDEOSETID("/ilearning/videoset/videoCourseLecturers", TimeoutType.NOMAL.getTimeOut(), 1, true, true, false, false, false, true), // 通过专题id 获取视频授课教师列表
    LEARNING_video_comment_create("/ilearning/video/comment/insert", TimeoutType.NOMAL.getTimeOut(), 0, true, true, true, false, false, true), //视频评论
    LEARNING_video_comment_list("/ilearning/video/comment/list", TimeoutType.NOMAL.getTimeOut(), 0, true, true, false, false, false), // 视频评论列表
    LEARNING_video_comment_list_by_videosetid("/ilearning/videoset/comment/list", TimeoutType.NOMAL.getTimeOut(), 1, true, true, false, false, false, true), // 通过专题id获取视频评论列表


    /**
     * Same path as api_beta_offical. Here the nine-argument overload turns on withHeader,
     * jsonRequest and https, and leaves needLogin, canCache and isV2 false.
     */
    api_beta_official("/data/upgrade/apiBetaToOfficial", TimeoutType.NOMAL.getTimeOut(), 1, true, false, true, false, true, false), // 数据迁移，从beta-正式服务器

    /**
     * Sets https and isV2 true and needLogin false, so this login call needs no prior session
     * flag.
     */
    User_loginByDevice("/user/loginByDevice", TimeoutType.NOMAL.getTimeOut(), 0, true, false, true, false, true, true), // 设备登录
    /**
     * The four data-package calls share one pattern: method code 1, header and login on, JSON off,
     * and V2 on.
     */
    Check_Data_Update("/data/checkUpdate", TimeoutType.NOMAL.getTimeOut(), 1, true, true, false, false, false, true),//数据包检查更新接口
    Check_Data_Count_Update("/data/checkAndGetDataCountV4", TimeoutType.NOMAL.getTimeOut(), 1, true, true, false, false, false, true),//获取更新资源包数据数量
    Check_Data_GET_Update("/data/checkAndGetDataV4", TimeoutType.NOMAL.getTimeOut(), 1, true, true, false, false, false, true),//显示需要更新的资源包信息接口
    Get_Data_Update("/data/getUpdate", TimeoutType.NOMAL.getTimeOut(), 1, true, true, false, false, false, true),//下载资源包接口

    /**
     * Shares its path with User_bindOpenid1. This one has login false and JSON true; the next one
     * has login true, JSON false and canCache true.
     */
    User_bindOpenid("/user/bindOpenid", TimeoutType.NOMAL.getTimeOut(), 0, true, false, true, false, false, true),
    User_bindOpenid1("/user/bindOpenid", TimeoutType.NOMAL.getTimeOut(), 0, true, true, false, true, false, true),
    /**
     * The six-argument form with login false. The remaining flags keep their false defaults.
     */
    User_refreshTicket("/user/refreshTicket", TimeoutType.NOMAL.getTimeOut(), 0, true, false, true),
    User_DbinDiffrentDevice("/user/data/userDB/list", TimeoutType.NOMAL.getTimeOut(), 0, true, true, false, false, false, true),

    User_ChangeDevice("/user/data/changeDevice", TimeoutType.NOMAL.getTimeOut(), 1, true, true, false, false, false, true),
    vocabulary_catagory_gettag("/vocabulary/catagory/gettag", TimeoutType.NOMAL.getTimeOut(), 1, true, true, false, false, false, true),//词库分类列表
    vocabulary_catagory_gettagbyvocid("/vocabulary/catagory/gettagbyvocid", TimeoutType.NOMAL.getTimeOut(), 1, true, true, false, false, false, true),//同类型课程推荐
    /**
     * Uses the V2 pattern with JSON off and method code 0.
     */
    NEWVOCABULARYLIST("/updateNewVocabularyList4", TimeoutType.NOMAL.getTimeOut(), 0, true, true, false, false, false, true),//首页新词库组合
    XDF_USER_VOCABULARY("/vocabulary/xdflist", TimeoutType.NOMAL.getTimeOut(), 0, true, true, false, false, false, true),//首页推荐
    vocabulary_user("/vocabulary/get", TimeoutType.NOMAL.getTimeOut(), 0, true, true, false, false, false, true),//首页推荐
    VOCABULARY_DETAIL("/noticeToVocabulary", TimeoutType.NOMAL.getTimeOut(), 0, true, true, false, false, false, true),//词库详情
    SELECTVOCABULARY("/selectVocabulary3", TimeoutType.NOMAL.getTimeOut(), 0, true, true, true, false, false, true),//学习列表
    RECEIVE_BOOK_LIST("/getUserReceiveBookList", TimeoutType.NOMAL.getTimeOut(), 0, true, true, true, false, false, true),//领取教材书
    LEARNING_video_play("/ilearning/video/play", TimeoutType.NOMAL.getTimeOut(), 0, true, true, true, false, false, true),//视频播放
    LEARNING_video_subjiectVideos("/ilearning/subject/getvideosets", TimeoutType.NOMAL.getTimeOut(), 0, true, true, true, false, false, true),//专题下的课程列表
    LEARNING_video_Feature("/ilearning/index/featureIncludeKoo", TimeoutType.NOMAL.getTimeOut(), 0, true, true, true, false, false, true),//特色课程首页列表
    LEARNING_video_recommend("/ilearning/index/recommend", TimeoutType.NOMAL.getTimeOut(), 0, true, true, true, false, false, true),//推荐课程
    LEARNING_video_teacher("/ilearning/index/teacherTwo", TimeoutType.NOMAL.getTimeOut(), 0, true, true, true, false, false, true),//名师直播
    LEARNING_video_videoset("/ilearning/index/videosetFour", TimeoutType.NOMAL.getTimeOut(), 1, true, true, true, false, false, true),//名师线上课程
    LEARNING_video_teacherdetail("/ilearning/teacher/getTeacher", TimeoutType.NOMAL.getTimeOut(), 0, true, true, true, false, false, true),//教师详情
    LEARNING_video_videodetail("/ilearning/videoset/get", TimeoutType.NOMAL.getTimeOut(), 0, true, true, true, false, false, true),//视频专题详情
    LEARNING_video_videodetail_new("/ilearning/videoset/getnew", TimeoutType.NOMAL.getTimeOut(), 0, true, true, true, false, false, true),//视频专题详情
    LEARNING_video_getvideoset("/ilearning/subject/get", TimeoutType.NOMAL.getTimeOut(), 0, true, true, true, false, false, true),//课程专题
    LEARNING_video_getvideocourseupperpart("/ilearning/videoset/videoCourseUpperPartV3", TimeoutType.NOMAL.getTimeOut(), 1, true, true, true, false, false, true),//视频内容课程详情上半部分
    LEARNING_video_getvideoCourseDetails("/ilearning/videoset/videoCourseDetails", TimeoutType.NOMAL.getTimeOut(), 1, true, true, true, false, false, true),//视频内容课程详情列表
    LEARNING_video_get_active("/activityV2", TimeoutType.NOMAL.getTimeOut(), 1, true, true, true, false, false, true),//获取当前所有预约课程
    LEARNING_ACTIVE_PRE_SIGN("/activityReserve", TimeoutType.NOMAL.getTimeOut(), 1, true, true, true, false, false, true),//预约课程
    LEARNING_ACTIVE_PRE_SIGN_V2("/activityReserveV2", TimeoutType.NOMAL.getTimeOut(), 1, true, true, true, false, false, true),//预约课程
    ACTIVITY_RESERVE_NUM("/activityReserveNum", TimeoutType.NOMAL.getTimeOut(), 1, true, true, true, false, false, true),//活动页人数
    LEARNING_video_getActiveVideoAddress("/getActivityVideoAddress", TimeoutType.NOMAL.getTimeOut(), 1, true, true, true, false, false, true),//活动课程返回播放地址
    LEARNING_video_getVideoAddress("/getVideoAddressV2", TimeoutType.NOMAL.getTimeOut(), 1, true, true, true, false, false, true),//获取视频播放地址
    LEARNING_video_coursePay("/coursePay", TimeoutType.NOMAL.getTimeOut(), 1, true, true, true, false, false, true),//视频课程购买
    LEARNING_video_teacherinfo("/ilearning/video/teachInfo", TimeoutType.NOMAL.getTimeOut(), 0, true, true, true, false, false, true),//教师信息
    LEARNING_video_teacherVideos("/ilearning/teacher/getTeacherVideoset", TimeoutType.NOMAL.getTimeOut(), 0, true, true, true, false, false, true),//教师视频专题
    /**
     * Sends to HOST_GROUPURL with isV2 false, unlike the V2 learning entries above it on the
     * default host.
     */
    LEARNIG_video_myVideoCourse("/myVideoCourseTwo", TimeoutType.NOMAL.getTimeOut(), 1, true, true, true, false, false, false, HostUrl.HOST_GROUPURL),//我的视频课程

    vocabulary_catagory_recommend("/vocabulary/catagory/index", TimeoutType.NOMAL.getTimeOut(), 0, true, true, true, false, false, true),
    vocabulary_catagory_tag("/vocabulary/catagory/gettags", TimeoutType.NOMAL.getTimeOut(), 0, true, true, true, false, false, true),
    vocabulary_videoset_list("/ilearning/videoset/getVideosThreeV3", TimeoutType.NOMAL.getTimeOut(), 1, true, true, true, false, false, true),//首页四个视频专题获取课程
    active_videoset_list("/courseVideo/share/getActivityVideos", TimeoutType.NOMAL.getTimeOut(), 1, true, true, true, false, false, true),//首页四个视频专题获取课程
    course_list("/ilearning/index/getCourseList", TimeoutType.NOMAL.getTimeOut(), 0, true, true, true, false, false, true),//首页四个视频专题添加更多获取课程
    vocabulary_courseauthvideo_list("/ilearning/teacher/getCourseAuthVideoTwo", TimeoutType.NOMAL.getTimeOut(), 0, true, true, true, false, false, true),//首页四个教授视频
    vocabulary_othercourseauthvideo_list("/ilearning/teacher/getCourseOtherVideo", TimeoutType.NOMAL.getTimeOut(), 0, true, true, true, false, false, true),//首页四个其他视频

    /**
     * Set to HOST_GROUPURL through the ten-argument overload. Every flag except canCache, https
     * and isV2 is true.
     */
    vocabulary_assemble_detail("/vocabulary/assemble/getVocabularyAssembleDetail", TimeoutType.NOMAL.getTimeOut(), 0, true, true, true, false, false, false, HostUrl.HOST_GROUPURL),//词库组合详情

    /**
     * News detail, related and list entries set canCache true alongside V2.
     */
    NEWS_DETAIL("/article/get", TimeoutType.NOMAL.getTimeOut(), 0, true, true, true, true, false, true),
    NEWS_RELATED("/article/rec", TimeoutType.NOMAL.getTimeOut(), 0, true, true, true, true, false, true),//新闻相关
    NOTIFY_LIST("/notice/list", TimeoutType.NOMAL.getTimeOut(), 0, true, true, true, false, false, true),//通知列表
    CHECK_RED_POINT("/prompt/redDot", TimeoutType.NOMAL.getTimeOut(), 0, true, true, true, false, false, true),//检查是否显示小红点
    NEWS_LIST("/article/list", TimeoutType.NOMAL.getTimeOut(), 0, true, true, true, true, false, true),//获取新闻资讯列表
    ARTICLE_LIST("/article/articleList", TimeoutType.NOMAL.getTimeOut(), 0, true, true, true, false, false, true),
    WORD_TEAM_LIST("/team/getRecommendTeams", TimeoutType.NOMAL.getTimeOut(), 0, true, true, true, false, false, true),//获取小组列表
    NOTIFY_NEW("/notice/newest", TimeoutType.NOMAL.getTimeOut(), 0, true, true, true, false, false, true),//获取最新通知
    HOME_PAGE_AD("/ilearning/homepageOperation", TimeoutType.NOMAL.getTimeOut(), 0, true, true, true, false, false, true),//首页广告
    UPLOAD_SENTENCE("/word/user/sentence/upload", TimeoutType.NOMAL.getTimeOut(), 0, true, true, true, false, false, true),//上传例句
    WORD_FEEDBACK("/word/user/wordContentFeedback", TimeoutType.NOMAL.getTimeOut(), 0, true, true, true, false, false, true),//纠错
    SENTENCE_LIST("/word/user/sentence/list", TimeoutType.NOMAL.getTimeOut(), 0, true, true, true, false, false, true),//获取例句列表
    /**
     * Shares its path with word_user_mnemonics_list. LOCALMETHOD_UPLOAD also shares its path with
     * word_mnemonics_upload. The flag sets differ in each pair.
     */
    METHOD_LIST("/word/user/mnemonics/list", TimeoutType.NOMAL.getTimeOut(), 0, true, true, true, false, false, true),//获取记忆法列表
    LOCALMETHOD_UPLOAD("/word/user/mnemonics/upload", TimeoutType.NOMAL.getTimeOut(), 1, true, true, false, false, false, true),//上传本地记忆法
    LOCALMETHOD_EDIT("/word/user/mnemonics/edit", TimeoutType.NOMAL.getTimeOut(), 1, true, true, false, false, false, true),//编辑记忆法
    WORD_NOTE_UPLOAD("/word/user/note/upload", TimeoutType.NOMAL.getTimeOut(), 1, true, true, false, false, false, true),//上传用户记的笔记
    WORD_NOTE_EDIT("/word/user/note/edit", TimeoutType.NOMAL.getTimeOut(), 1, true, true, false, false, false, true),//更改用户记的笔记
    TOOLS_BANNER("/ilearning/index/operationsTwo", TimeoutType.NOMAL.getTimeOut(), 0, true, true, true, false, false, true),//获取活动的信息
    TOOLS_FINDACTIVITY("/findActivity", TimeoutType.NOMAL.getTimeOut(), 1, true, true, true, false, false, true),//查找课程进度

    /**
     * The three remind-config calls share method code 1 and the V2 pattern with JSON on.
     */
    GET_USER_REMIND_CONFIG("/remind/getUserRemindConfig", TimeoutType.NOMAL.getTimeOut(), 1, true, true, true, false, false, true),//获取服务器记录的用户的 桌面Icon悬浮按钮 的配置
    INSTALL_USER_REMIND_CONFIG("/remind/installUserRemindConfig", TimeoutType.NOMAL.getTimeOut(), 1, true, true, true, false, false, true),//设定桌面Icon悬浮窗内容的图片
    CANCEL_USER_REMIND_CONFIG("/remind/cancelUserRemindConfig", TimeoutType.NOMAL.getTimeOut(), 1, true, true, true, false, false, true),//关闭桌面Icon悬浮窗时就把图片删除

    PIC_STORY_LIST("/pictStory/list", TimeoutType.NOMAL.getTimeOut(), 0, true, true, true, false, false, true),
    /**
     * withHeader is false while needLogin stays true. The same holds for the two team checks that
     * follow.
     */
    PROGRAM_LIST("/myActivity", TimeoutType.NOMAL.getTimeOut(), 1, false, true, true, false, false, true),//获取已报名的活动
    JOIN_TEAM("/team/joinTeam", TimeoutType.NOMAL.getTimeOut(), 1, false, true, true, false, false, true),//添加小组验证
    CANCLE_TEAM("/team/hasTeam", TimeoutType.NOMAL.getTimeOut(), 1, false, true, true, false, false, true),//退出小组验证

    /**
     * The verification-code and reset calls need no login but do send JSON with isV2 true.
     */
    REGIST_GETSECURITY("/user/code/get", TimeoutType.NOMAL.getTimeOut(), 0, true, false, true, false, false, true),//获取验证码
    REGIST_RESETPASSWORD("/user/resetPwd", TimeoutType.NOMAL.getTimeOut(), 0, true, false, true, false, false, true),//重置密码

    /**
     * The login entries from here on leave needLogin and JSON false and set isV2 true.
     */
    LOGIN("/user/phoneValidCodeLoging", TimeoutType.NOMAL.getTimeOut(), 1, true, false, false, false, false, true),//手机验证码登录
    XDF_LOGIN("/user/xdfLoging", TimeoutType.NOMAL.getTimeOut(), 1, true, false, false, false, false, true),//合作账号登录
    XDF_LOGIN_NEW("/xdfuser/xdfUserLoginValid", TimeoutType.NOMAL.getTimeOut(), 1, true, false, false, false, false, true),//合作账号登录
    /**
     * Same path as XDF_LOGIN. The only difference is needLogin true, in the same way IXLERIA_BIND
     * mirrors IXLERIA_LOGIN.
     */
    XDF_BIND("/user/xdfLoging", TimeoutType.NOMAL.getTimeOut(), 1, true, true, false, false, false, true),//合作账号绑定手机号
    IXLERIA_LOGIN("/xdfuser/ixleriaLogin", TimeoutType.NOMAL.getTimeOut(), 1, true, false, false, false, false, true),//合作账号登录
    /**
     * Shares its path with IXLERIA_LOGIN; only needLogin differs.
     */
    IXLERIA_BIND("/xdfuser/ixleriaLogin", TimeoutType.NOMAL.getTimeOut(), 1, true, true, false, false, false, true),//合作账号绑定
    XDF_LOGIN_VERIFY("/user/xdfLogingValid", TimeoutType.NOMAL.getTimeOut(), 1, true, false, false, false, false, true),//合作账号登录验证码
    XDF_LOGIN_VERIFY_NEW("/xdfuser/xdfUserLogin", TimeoutType.NOMAL.getTimeOut(), 1, true, false, false, false, false, true),//合作账号登录验证码
    XDF_LOGIN_UNBIND_PHONE("/xdfuser/toReplaceBindPhone", TimeoutType.NOMAL.getTimeOut(), 1, true, false, false, false, false, true),//获取新手机号验证码
    XDF_BIND_NEW("/xdfuser/xdfReplaceBindPhone", TimeoutType.NOMAL.getTimeOut(), 1, true, false, false, false, false, true),//合作账号绑定新手机


    /**
     * A third constant on the register path. It uses method code 1, withHeader true and isV2 true.
     */
    REGIST("/user/register", TimeoutType.NOMAL.getTimeOut(), 1, true, false, false, false, false, true),//注册
    /**
     * Turns isV2 off while keeping header and login on. That differs from the V2 neighbours.
     */
    EXISTUSERDB("/user/data/existUserDB", TimeoutType.NOMAL.getTimeOut(), 1, true, true, false, false, false, false),//判断是否有用户数据
    ISFIRSTLOG("/user/firstLoging", TimeoutType.NOMAL.getTimeOut(), 0, true, false, false, false, false, true),//是否第一次登录
    VISITOR_BIND_PHONE("/user/phone/bindingByValidCode", TimeoutType.NOMAL.getTimeOut(), 0, true, true, true, false, false, true),//游客直接绑定手机号
    BOUNDPHONENUM("/user/phone/binding", TimeoutType.NOMAL.getTimeOut(), 0, true, true, true, false, false, true),//绑定手机号
    BOUNDOLDPHONENUM("/user/binding2phone", TimeoutType.NOMAL.getTimeOut(), 1, true, false, true, false, false, true),//换绑手机号
    PASSWORDUPDATE("/user/phone/updatePwd", TimeoutType.NOMAL.getTimeOut(), 0, true, true, true, false, false, true),//更改密码
    PHONEUPDATE("/user/phone/update", TimeoutType.NOMAL.getTimeOut(), 0, true, true, true, false, false, true),//更改手机号
    /**
     * Same path as User_getUserDB. That one takes method code 0 with JSON off, while this one
     * takes method code 1 with JSON and V2 on.
     */
    DOWNLOAD_USER_DB("/user/data/getUserDB", TimeoutType.NOMAL.getTimeOut(), 1, true, true, true, false, false, true),//下载用户单词库
    UPLOAD_USER_DB_NEW("/user/data/uploadUserDBNew", TimeoutType.NOMAL.getTimeOut(), 1, true, true, true, false, false, true),//上传用户单词库
    GET_USER_DBBUCKET("/user/data/getUserDbBucket", TimeoutType.NOMAL.getTimeOut(), 1, true, true, true, false, false, true),//获取单词桶
    bindOpenidV2("/user/bindOpenidV2", TimeoutType.NOMAL.getTimeOut(), 1, true, false, false, false, false, true),//绑定第三方账号
    /**
     * Sets https true in the V2 pattern, with header, login and JSON also on.
     */
    USERSTUDYPLAN("/team/userStudyPlan", TimeoutType.NOMAL.getTimeOut(), 0, true, true, true, false, true, true),//用户学习计划

    /**
     * The payment entries set withHeader false but keep login, JSON and V2 on.
     */
    REPAYFORVOCABULARY("/rePayForVocabulary", TimeoutType.NOMAL.getTimeOut(), 1, false, true, true, false, false, true),//重新获取订单信息(有图)
    /**
     * The path holds a full absolute URL instead of a path starting with a slash. It still carries
     * the default host value.
     */
    DETAIL("http://www.courses.example/app/product/detail", TimeoutType.NOMAL.getTimeOut(), 1, false, true, true, false, false, true),//获取优惠码信息
    /**
     * Like DETAIL, the path is already an absolute URL rather than a relative path.
     */
    QUERYLECIAPPPARAMS("http://www.courses.example/app/queryAppParams", TimeoutType.NOMAL.getTimeOut(), 1, false, true, true, false, false, true),//获取优惠码信息
    KOOVIDEOCOURSEDETAILS("/ilearning/videoset/kooVideoCourseDetails", TimeoutType.NOMAL.getTimeOut(), 1, true, true, true, false, false, true),//直播课程详情
    KOOVIDEOCOURSEPAY("/kooVideoCoursePay", TimeoutType.NOMAL.getTimeOut(), 1, true, true, true, false, false, true),//直播课程购买
    KOO_LIVE_LIST("/ilearning/index/kooVideoCourse", TimeoutType.NOMAL.getTimeOut(), 1, true, true, true, false, false, true),//直播首页列表
    KOO_LIVE_COMMENT_LIST("/ilearning/videoset/comment/kooList", TimeoutType.NOMAL.getTimeOut(), 1, true, true, true, false, false, true),//直播评论列表
    KOO_LIVE_ADDCOMMENT("/ilearning/videoset/comment/addKooCourseComment", TimeoutType.NOMAL.getTimeOut(), 1, true, true, true, false, false, true),//直播添加评论
    PREORDER("/preOrder", TimeoutType.NOMAL.getTimeOut(), 1, false, true, true, false, false, true),

    COURSEUPDATE("/ilearning/videoset/courseUpdate", TimeoutType.NOMAL.getTimeOut(), 1, true, true, true, false, false, true),//统计下载及播放量

    DISCONTLIST("/pay/userDiscountList", TimeoutType.NOMAL.getTimeOut(), 1, true, true, true, false, false, true),//获取用户优惠券列表

    /**
     * Keeps withHeader true, unlike the other payment queries near it.
     */
    HUAWEI_QUERY_ORDER("/pay/queryPay", TimeoutType.NOMAL.getTimeOut(), 1, true, true, true, false, false, true),//华为支付查询支付结果

    /**
     * withHeader false with login, JSON and V2 on, which is the same pattern as
     * REPAYFORVOCABULARY.
     */
    QUERYORDER("/queryOrder", TimeoutType.NOMAL.getTimeOut(), 1, false, true, true, false, false, true),//查询支付结果
    VOCABULARYPAY("/vocabularyPay", TimeoutType.NOMAL.getTimeOut(), 1, false, true, true, false, false, true),//vivo支付
    REPAY("/rePay", TimeoutType.NOMAL.getTimeOut(), 1, false, true, true, false, false, true),//获取支付所需的参数
    HUAWEI_PAY("/pay/huaweiPay", TimeoutType.NOMAL.getTimeOut(), 1, true, true, true, false, false, true),//华为支付
    CHECK_DISCOUNT_CODE("/promotionCode/validate", TimeoutType.NOMAL.getTimeOut(), 1, false, true, true, false, false, true),//检查优惠码是否可用
    UPLOAD_WORD_SPEAK_DATA("/user/shengtong/data", TimeoutType.NOMAL.getTimeOut(), 1, true, true, true, false, false, true),

    //通过提取码获取词库
    VOCABULARY_FETCH_CODE("/word/user/vocabularyFetchCode", TimeoutType.NOMAL.getTimeOut(), 1, true, true, true, false, false, true),
    DAYU_VOCABULARY_FETCH_CODE("/stat/extractCodeGetVocabulary", TimeoutType.NOMAL.getTimeOut(), 1, true, true, true, false, false, true),

    /**
     * Written without spaces but takes the same nine-argument overload. It sets header, login,
     * JSON and V2.
     */
    OPERATIONSHITS("/ilearning/index/operationsHits",TimeoutType.NOMAL.getTimeOut(),1,true,true,true,false,false,true),//首页点击量及广告点击次数的记录
    CANCELORDER("/cancelOrder",TimeoutType.NOMAL.getTimeOut(),1,false,true,true,false,false,true),//资源包取消订单
    EXAM_TAG("/user/picTags",TimeoutType.NOMAL.getTimeOut(),1,true, true,true,false,false,true),//获取公告字段
    EXAM_TAG_UPLOAD("/user/picTagUpload",TimeoutType.NOMAL.getTimeOut(),1,true,true,true,false,false,true),//用户选择公告领取自己的学习计划
    EXAM_LEVEL("/user/wordLevelRecommend",TimeoutType.NOMAL.getTimeOut(),1,true,true,true,false,false,true),//单词量测试提交测试出的级别
    GETTIPSINFO("/user/registTip",TimeoutType.NOMAL.getTimeOut(),1,true,true,true,false,false,true),//课程进度的tip提示
    VOCABULARY_SHARE("/vocabularyShare",TimeoutType.NOMAL.getTimeOut(),1,true,true,true,false,false,true),//课程分享
    WORD_SEARCH("/word/search", TimeoutType.NOMAL.getTimeOut(), 1, true, true, true, false, false, true), //查询单词
    GET_SENTENCE_AND_METHORD_BY_WORDS("/word/user/mnemonics/getSenAndMneByWords", TimeoutType.NOMAL.getTimeOut(), 1, true, true, true, false, false, true),

    /**
     * Uses nine arguments with isV2 false, so the host stays at its HOST_YISEVERURL default.
     */
    USER_TEAM_CORPS("/team/corps",TimeoutType.NOMAL.getTimeOut(), 1,true,true,true,false,false,false),//获取用户的所有的sno
    /**
     * Passes HOST_YISEVERURL explicitly. Since that equals the field default, the result matches a
     * nine-argument call.
     */
    GET_CHOICE_ALL("/team/getChoiceAllTeam", TimeoutType.NOMAL.getTimeOut(), 1, true, true, true, false, false, false,HostUrl.HOST_YISEVERURL),//获取发现页面的数据
    GET_MY_TEAM("/team/getMyAllTeam", TimeoutType.NOMAL.getTimeOut(), 1, true, true, true, false, false, false,HostUrl.HOST_YISEVERURL),//获取我的小组页面的数据
    GET_TEAM_HOMEPAGE("/team/getTeamHomepage", TimeoutType.NOMAL.getTimeOut(), 1, true, true, true, false, false, false,HostUrl.HOST_YISEVERURL),//获取小组主页的数据
    GET_MORE_ALLTEAM("/team/getMoreAllTeam", TimeoutType.NOMAL.getTimeOut(), 1, true, true, true, false, false, false,HostUrl.HOST_YISEVERURL),//获取全部小组页面的数据
    /**
     * Uses method code 0 with the V2 pattern. The two team-detail calls below share it.
     */
    GET_TEAM_INFO_BASE("/team/teamDetailIndex", TimeoutType.NOMAL.getTimeOut(), 0, true, true, true, false,false,true),//获取小组详情(多接口的)第一个
    /**
     * Has exactly the same path and flags as GET_TEAM_INFO_TODAY. The two constants differ only in
     * name and ordinal.
     */
    GET_TEAM_INFO_BASE_PERSON("/team/todayRanking", TimeoutType.NOMAL.getTimeOut(), 0, true, true, true, false,false,true),//获取小组详情(多接口的)第一个 -- 看个人排名
    GET_TEAM_ADVERTISING("/team/getPOPAdvertising", TimeoutType.NOMAL.getTimeOut(), 1, true, true, true, false, false,false),//获取广告图片

    /**
     * Team operations from here use method code 1 with header, login, JSON and V2.
     */
    MODIFY_TEAM_USER_NICKNAME("/team/updateNickName", TimeoutType.NOMAL.getTimeOut(), 1, true, true, true, false,false,true),//修改昵称
    TEAM_OPERATION_ALL("/team/operationAll", TimeoutType.NOMAL.getTimeOut(), 1, true, true, true, false,false,true),//获取小组通知
    TEAM_OVERVIEW("/team/overView", TimeoutType.NOMAL.getTimeOut(), 1, true, true, true, false,false,true),//小组介绍
    TEAM_DETAIL("/team/detail", TimeoutType.NOMAL.getTimeOut(), 1, true, true, true, false,false,true),//小组详情
    TEAM_DROP("/team/dropTeam", TimeoutType.NOMAL.getTimeOut(), 1, true, true, true, false,false,true),//退出小组

    GET_TEAM_LEVEL("/team/getLevelByUserIdAndTeamId", TimeoutType.NOMAL.getTimeOut(), 1, true, true, true, false,false,true),//获取用户在小组中的等级

    /**
     * Hot-search and search-team calls name the default host explicitly and turn V2 off.
     */
    GET_HOT_SEARCHDATA("/team/getHotSearchData", TimeoutType.NOMAL.getTimeOut(), 1, true, true, true, false,false,false,HostUrl.HOST_YISEVERURL),//搜索热词

    GET_SEARCHTEAM("/team/searchTeam", TimeoutType.NOMAL.getTimeOut(), 1, true, true, true, false,false,false,HostUrl.HOST_YISEVERURL),//搜索小组

    /**
     * Has the same path, method code and flags as CREATE_TEAM_VOCABULARYS. That one reaches the
     * same host through the field default.
     */
    GET_VOCABULARYS("/team/getVocabularys", TimeoutType.NOMAL.getTimeOut(), 1, true, true, true, false,false,false,HostUrl.HOST_YISEVERURL),//获取课程列表加入我的小组的时候记录课程用的
    GET_CHECK_ADDTEAM("/team/checkAddTeam", TimeoutType.NOMAL.getTimeOut(), 1, true, true, true, false,false,false,HostUrl.HOST_YISEVERURL),//查看可不可以加在新小组

    /**
     * Identical in every setting to GET_TEAM_INFO_BASE_PERSON.
     */
    GET_TEAM_INFO_TODAY("/team/todayRanking", TimeoutType.NOMAL.getTimeOut(), 0, true, true, true, false,false,true),//获取小组详情(多接口的)第二个
    GET_TEAM_INFO_TOTAL("/team/totalRanking", TimeoutType.NOMAL.getTimeOut(), 0, true, true, true, false,false,true),//获取小组全部
    GET_TEAM_INFO_GROUP_CHAT("/team/groupChat", TimeoutType.NOMAL.getTimeOut(), 0, true, true, true, false,false,true),//获取小组聊天室
    IS_JOIN_TEAM_INFO("/team/judgeJoinTeam", TimeoutType.NOMAL.getTimeOut(), 0, true, true, true, false,false,true),//判断是否已加入小组
    /**
     * Same path as JOIN_TEAM. This one has method code 0 and withHeader true, where JOIN_TEAM has
     * 1 and false.
     */
    JOIN_TEAM_INFO("/team/joinTeam", TimeoutType.NOMAL.getTimeOut(), 0, true, true, true, false,false,true),//加入小组


    /**
     * Uses method code 0 with the V2 pattern, while the daily test on the next line uses code 1.
     */
    TEAM_PRAISE("/team/praise", TimeoutType.NOMAL.getTimeOut(), 0, true, true, true, false,false,true),//点赞
    TEAM_DAILY_TEST("/team/dailyTest", TimeoutType.NOMAL.getTimeOut(), 1, true, true, true, false,false,true),//上传测试


    /**
     * Same path as user_group_img_upload. This one has method code 1 with JSON and V2 on; that one
     * has code 0 with both off.
     */
    CREATE_TEAM_UPLOAD_HEAD("/team/teamAvatar", TimeoutType.NOMAL.getTimeOut(), 1, true, true, true, false,false,true),//修改图片
    /**
     * Create-team entries through IS_CAN_CREATE_TEAM have isV2 false and keep the default host.
     */
    CREATE_TEAM_VOCABULARYS("/team/getVocabularys", TimeoutType.NOMAL.getTimeOut(), 1, true, true, true, false,false,false),//创建小组时获取词库
    CREATE_TEAM_DONE("/team/createTeam", TimeoutType.NOMAL.getTimeOut(), 1, true, true, true, false,false,false),//创建小组
    CREATE_TEAM_UPDATE("/team/updateTeamInfo", TimeoutType.NOMAL.getTimeOut(), 1, true, true, true, false,false,false),//更新小组信息
    IS_CAN_CREATE_TEAM("/team/judgeCreateTeam", TimeoutType.NOMAL.getTimeOut(), 1, true, true, true, false,false,false),//判断是否可以创建小组
    /**
     * Goes back to isV2 true, unlike the create-team entries just above.
     */
    GET_CREATE_TEAM_INFO("/team/getTeamInfo", TimeoutType.NOMAL.getTimeOut(), 1, true, true, true, false,false,true),//获取小组信息


    /**
     * The activity and address calls all target HOST_GROUPURL with V2 off.
     */
    GET_VOCABULARY_LIST("/getActivityVocabularys", TimeoutType.NOMAL.getTimeOut(), 1, true, true, true, false,false,false,HostUrl.HOST_GROUPURL),//获取词库
    UPDATE_USER_ADDRESS("/receiver/updateAddress", TimeoutType.NOMAL.getTimeOut(), 1, true, true, true, false,false,false,HostUrl.HOST_GROUPURL),//保存/修改用户收货地址
    GET_USER_ADDRESS("/receiver/getActivityAddress", TimeoutType.NOMAL.getTimeOut(), 1, true, true, true, false,false,false,HostUrl.HOST_GROUPURL),//查询用户保存的收货地址
    ACTIVITY_PAY("/api/order/activityPay", TimeoutType.NOMAL.getTimeOut(), 1, true, true, true, false,false,false,HostUrl.HOST_GROUPURL),//拼团支付
    IS_PIN_TUAN_ING("/loginCommon/isGroup", TimeoutType.NOMAL.getTimeOut(), 1, true, true, true, false,false,false,HostUrl.HOST_GROUPURL),//判断该用户是否正在拼团

    /**
     * Fetches word data by id with method code 1 and the V2 pattern.
     */
    GET_WORD_DATA_BY_WID("/word/findWordBeanById", TimeoutType.NOMAL.getTimeOut(), 1, true, true, true, false,false,true),//根据单词id获取单词数据
    /**
     * This semicolon closes the constant list. Java needs it before the fields and constructors
     * that follow.
     */
    ;

    /**
     * A relative path, except for the two entries that hold an absolute URL.
     */
    private String path;//接口路径
    /**
     * Fixed when the class initializes, from TimeoutType. Its unit is whatever TimeoutType
     * returns.
     */
    private int timeout;//超时时间
    /**
     * Only the values 0 and 1 appear among the constants.
     */
    private int method;//方法
    /**
     * The initializer runs before every constructor body, so only the ten-argument overload
     * replaces it.
     */
    private HostUrl host = HostUrl.HOST_YISEVERURL;//基础url(默认)
    /**
     * Defaults to false when the constructor does not take it; the three-argument form is one such
     * case.
     */
    private boolean withHeader;//是否需要header
    /**
     * Set only by overloads of six or more arguments.
     */
    private boolean needLogin;//是否需要登录
    /**
     * Set only by overloads of six or more arguments, in the position right after needLogin.
     */
    private boolean jsonRequest;//是否需要json请求
    /**
     * Set only by overloads of seven or more arguments.
     */
    private boolean canCache;//是否需要缓存
    /**
     * Set only by overloads of eight or more arguments.
     */
    private boolean https;//是否需要https
    /**
     * Set only by overloads of nine or more arguments. The getter isV2() reads it.
     */
    private boolean isV2;//是否需要V2版本的API

    /**
     * Sets only path, timeout and method. Every boolean stays false and the host stays
     * HOST_YISEVERURL. Assignment order does not matter here.
     */
    ApiEndpoint(String path, int timeout, int method) {
        this.path = path;
        this.method = method;
        this.timeout = timeout;
    }

    /**
     * Adds withHeader to the base three. The later settings keep their defaults.
     */
    ApiEndpoint(String path, int timeout, int method, boolean withHeader) {
        this.path = path;
        this.timeout = timeout;
        this.method = method;
        this.withHeader = withHeader;
    }

    /**
     * Fills the first three flags. canCache, https and isV2 stay false.
     */
    ApiEndpoint(String path, int timeout, int method, boolean withHeader, boolean needLogin, boolean jsonRequest) {
        this.path = path;
        this.timeout = timeout;
        this.method = method;
        this.withHeader = withHeader;
        this.needLogin = needLogin;
        this.jsonRequest = jsonRequest;
    }

    /**
     * Adds canCache after the six-argument set.
     */
    ApiEndpoint(String path, int timeout, int method, boolean withHeader, boolean needLogin, boolean jsonRequest, boolean canCache) {
        this.path = path;
        this.timeout = timeout;
        this.method = method;
        this.withHeader = withHeader;
        this.needLogin = needLogin;
        this.jsonRequest = jsonRequest;
        this.canCache = canCache;
    }

    /**
     * Adds https after canCache.
     */
    ApiEndpoint(String path, int timeout, int method, boolean withHeader, boolean needLogin, boolean jsonRequest, boolean canCache, boolean https) {
        this.path = path;
        this.timeout = timeout;
        this.method = method;
        this.withHeader = withHeader;
        this.needLogin = needLogin;
        this.jsonRequest = jsonRequest;
        this.canCache = canCache;
        this.https = https;
    }

    /**
     * Adds isV2 as the ninth argument. The host stays at its default.
     */
    ApiEndpoint(String path, int timeout, int method, boolean withHeader, boolean needLogin, boolean jsonRequest, boolean canCache, boolean https, boolean isV2) {
        this.path = path;
        this.timeout = timeout;
        this.method = method;
        this.withHeader = withHeader;
        this.needLogin = needLogin;
        this.jsonRequest = jsonRequest;
        this.canCache = canCache;
        this.https = https;
        this.isV2 = isV2;
    }

    /**
     * The only overload that assigns host, so it alone can send a call to HOST_DATAURL or
     * HOST_GROUPURL.
     */
    ApiEndpoint(String path, int timeout, int method, boolean withHeader, boolean needLogin, boolean jsonRequest, boolean canCache, boolean https, boolean isV2, HostUrl host) {
        this.path = path;
        this.timeout = timeout;
        this.method = method;
        this.withHeader = withHeader;
        this.needLogin = needLogin;
        this.jsonRequest = jsonRequest;
        this.canCache = canCache;
        this.https = https;
        this.isV2 = isV2;
        this.host = host;

    }

    /**
     * Returns true only for constants that passed true as the ninth argument.
     */
    public boolean isV2() {
        return isV2;
    }

    /**
     * Returns false for every constant built with fewer than seven arguments.
     */
    public boolean canCache() {
        return canCache;
    }

    /**
     * Returns false unless the constant used six or more arguments and the sixth was true.
     */
    public boolean jsonRequest() {
        return jsonRequest;
    }

    /**
     * Returns false for entries built with fewer than six arguments, such as USER_LOGIN.
     */
    public boolean needLogin() {
        return needLogin;
    }

    /**
     * Returns false for three-argument entries, and for entries that pass false explicitly.
     */
    public boolean withHeader() {
        return withHeader;
    }

    /**
     * Returns HOST_YISEVERURL unless the ten-argument constructor set another host.
     */
    public HostUrl getHost() {
        return host;
    }

    /**
     * Returns the stored string as given. For DETAIL and QUERYLECIAPPPARAMS that string is already
     * an absolute URL.
     */
    public String getPath() {
        return path;
    }

    /**
     * Returns the value read from TimeoutType when the class initialized.
     */
    public int getTimeout() {
        return timeout;
    }

    /**
     * Returns 0 or 1, as set by the constant's third argument.
     */
    public int getMethod() {
        return method;
    }
}
