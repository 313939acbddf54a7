/*
 * Custom Umeng analytics event identifiers, whose event name strings each equal their own constant
 * names and are read through getEventName.
 */
package com.drasato.recite.model;

/**
 * 自定义友盟事件
 *
 */
public enum UmengEvent {
    CLIENT_START("CLIENT_START"),//启动
    SAVE_USER_INFO("SAVE_USER_INFO"),//保存用户信息
    USER_LOGINED_USE_APP("USER_LOGINED_USE_APP"),//已登录用户使用app
    SCHEDULE_COMPLETE("SCHEDULE_COMPLETE"),//学习完成
    SHARE_SCHEDULE("SHARE_SCHEDULE"),//分享学习计划
    SHARE_APP("SHARE_APP"),//分享APP
    SHARE_VIDEO("SHARE_VIDEO"),//分享视频
    UPLOAD_MEMORY_METHOD("UPLOAD_MEMORY_METHOD"),//上传记忆方法
    UPLOAD_COVER_IMAGE("UPLOAD_COVER_IMAGE"),//上传封面
    APP_EVALUATION("APP_EVALUATION"),//APP评价
    WORD_FAVORITES("WORD_FAVORITES"),//添加收藏
    APP_UPGRADE("APP_UPGRADE"),//app升级
    BOOK_COMPLETE("BOOK_COMPLETE"),//书本学习完成
    GAME_COMPLETE("GAME_COMPLETE"),//游戏学习完成
    None("None");

    /**
     * Stored separately from the constant name, so renaming a constant does not change the
     * reported event string.
     */
    private String eventName;

    private UmengEvent(String name) {
        this.eventName = name;
    }

    public String getEventName() {
        return eventName;
    }
}
