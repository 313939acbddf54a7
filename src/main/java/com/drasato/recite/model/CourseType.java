/*
 * Enumerates business entry types keyed by integer codes and turns a string code back into a
 * constant. fromString is only a second name for fromCode.
 */
package com.drasato.recite.model;

/**
 * 业务类型枚举
 * @ClassName: CourseType 
 * 
 */
public enum CourseType {

    /**
     * Codes run from 1 to 17 with 11 skipped, so no constant answers to code 11.
     */
    speak_course(1),        // 一口英语口语
    specific_course(2),     // 专项
    learn_column(3),        // 学课
    koo_live(4),            // koo直播
    web(5),                 // web url
    vocabulary_list(6),     // 词汇列表
    campaign_activity(7),   // 挑战活动
    vocabulary_campaign(8), // 词汇活动
    web_active(9),          // 挑战h5
    kouyumalasong(10),      // 口语马拉松
    user_statistics(12),    // 用户统计数据
    active_course(13),      // 专项章节
    team_detail(14),        //活动排行版
    course_shop(15),        //二级课程
    vocabulary_download(16),        //下载词库
    logined_h5_show(17);        //H5页面

    int value;

    private CourseType(int value) {
        this.value = value;
    }

    public static CourseType fromString(String code) {
        return fromCode(code);
    }

    /**
     * Matches the exact text of the code, so "01", " 1" or "11" all yield null rather than a
     * constant, and callers must handle a null result.
     */
    public static CourseType fromCode(String code) {
        CourseType cType = null;
        // A switch on a String throws NullPointerException when code is null, so a null code never
        // reaches the default branch.
        switch (code) {
            case "1":
                cType = CourseType.speak_course;
                break;
            case "2":
                cType = CourseType.specific_course;
                break;
            case "3":
                cType = CourseType.learn_column;
                break;
            case "4":
                cType = CourseType.koo_live;
                break;
            case "5":
                cType = CourseType.web;
                break;
            case "6":
                cType = CourseType.vocabulary_list;
                break;
            case "7":
                cType = CourseType.campaign_activity;
                break;
            case "8":
                cType = CourseType.vocabulary_campaign;
                break;
            case "9":
                cType = CourseType.web_active;
                break;
            case "10":
                cType = CourseType.kouyumalasong;
                break;
            case "12":
                cType = CourseType.user_statistics;
                break;
            case "13":
                cType = CourseType.active_course;
                break;
            case "14":
                cType = CourseType.team_detail;
                break;
            case "15":
                cType = CourseType.course_shop;
                break;
            case "16":
                cType = CourseType.vocabulary_download;
                break;
            case "17":
                cType = CourseType.logined_h5_show;
                break;
            default:
                break;
        }

        return cType;
    }

    /**
     * Returns the numeric code. fromCode accepts its decimal text, so
     * fromCode(String.valueOf(c.getValue())) gives back c for every constant.
     */
    public int getValue() {

        return value;
    }
}
