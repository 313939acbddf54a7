/*
 * Popup kinds, each with an integer type, an optional message and a button label. Codes 100 to 103
 * carry fixed prompt messages, and VOCABULARY_DOWNLOAD's message contains a %s format placeholder.
 * Codes 1 to 9 have null content. fromType and fromCode turn a stored code back into a constant.
 */
package com.drasato.recite.model;

/**
 * 弹框类型
 * 
 * 
 */
public enum PopupType {
    CUSTOM_BIND(100 , "亲，我们发现你还没有绑定社交账号，这样有可能丢失你的学习记录哦！ " ,"立即绑定"),//绑定账号提示
    VOCABULARY_DOWNLOAD(101, "亲，快去下载《%s》的单词发音、例句发音、图片等内容吧，将会获得更好的体验哦！ " , "立即下载"),
    PHONE_BIND(102, "亲，您还没有绑定手机，这样有可能丢失你的学习记录哦！ " , "立即绑定"),
    PHONE_STUDYING_BIND(103, "您的单词学习正在如火如荼进行中，快去绑定手机，更好的保护你的学习记录吧~ " , "立即绑定"),//学习中的用户绑定提示
    CHANGE_DOWNLOAD_DECK_LIST_PAGE(1, null, "快去下载"),
    GO_TEAM_MY_VISITOR(2, null, "立即查看"),
    GO_H5(3, null, "立即查看"),
    GO_CROPS(4, null, "立即查看"),
    GO_ARTICLE_DETAIL(5, null, "立即查看"),
    GO_GROUP_DETAIL(6, null, "立即查看"),
    GO_VOCABULARY_DOWNLOAD(7, null, "立即查看"),
    ACTIVE_COURSE(8, null, "立即查看"),//激活课程
    COURSE_SHOP(9, null, "立即查看");//课程商城

    int type;
    String content;
    /**
     * Button label; every constant sets one.
     */
    String clickContent;

    PopupType(int type, String content, String clickContent) {
        this.type = type;
        this.content = content;
        this.clickContent = clickContent;
    }

    /**
     * Alias that delegates to fromType.
     */
    public static PopupType fromCode(int code) {
        return fromType(code);
    }

    /**
     * An unknown code, e.g. 0 or 104, falls back to CUSTOM_BIND rather than null, so a bad code
     * still yields the account-binding prompt.
     */
    public static PopupType fromType(int type) {
        switch (type) {
            case 100: return CUSTOM_BIND;
            case 101: return VOCABULARY_DOWNLOAD;
            case 102: return PHONE_BIND;
            case 103: return PHONE_STUDYING_BIND;
            case 1: return CHANGE_DOWNLOAD_DECK_LIST_PAGE;
            case 2: return GO_TEAM_MY_VISITOR;
            case 3: return GO_H5;
            case 4: return GO_CROPS;
            case 5: return GO_ARTICLE_DETAIL;
            case 6: return GO_GROUP_DETAIL;
            case 7: return GO_VOCABULARY_DOWNLOAD;
            case 8: return ACTIVE_COURSE;
            case 9: return COURSE_SHOP;
        }
        return CUSTOM_BIND;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getClickContent() {
        return clickContent;
    }
}
