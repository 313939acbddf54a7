/*
 * Response model extending BaseModel with six int status fields, five hasNew markers and a
 * feedback reply count, each with a getter and setter.
 */
package com.drasato.recite.models.model;

/**
 * @Description: 用户状态
 */
public class UserStatesModel extends BaseModel {
    /**
     * hasNewResource : 0
     * hasNewAuthor : 0
     * hasNewVideo : 0
     * hasNewMethod : 0
     * hasNewVersion : 0//用户是否有新版本的消息
     * feedbackReplyCount : 0
     */

    private int hasNewResource;
    /**
     * Like hasNewResource, these markers are ints rather than booleans, so any value set is kept,
     * not only 0 or 1.
     */
    private int hasNewAuthor;
    private int hasNewVideo;
    private int hasNewMethod;
    private int hasNewVersion;
    private int feedbackReplyCount;

    public int getHasNewResource() {
        return hasNewResource;
    }

    public void setHasNewResource(int hasNewResource) {
        this.hasNewResource = hasNewResource;
    }

    public int getHasNewAuthor() {
        return hasNewAuthor;
    }

    public void setHasNewAuthor(int hasNewAuthor) {
        this.hasNewAuthor = hasNewAuthor;
    }

    public int getHasNewVideo() {
        return hasNewVideo;
    }

    public void setHasNewVideo(int hasNewVideo) {
        this.hasNewVideo = hasNewVideo;
    }

    public int getHasNewMethod() {
        return hasNewMethod;
    }

    public void setHasNewMethod(int hasNewMethod) {
        this.hasNewMethod = hasNewMethod;
    }

    /**
     * Reads the same field as isHasNewVersion, so either name gives the same int.
     */
    public int getHasNewVersion() {
        return hasNewVersion;
    }

    public int getFeedbackReplyCount() {
        return feedbackReplyCount;
    }

    public void setFeedbackReplyCount(int feedbackReplyCount) {
        this.feedbackReplyCount = feedbackReplyCount;
    }

    /**
     * Despite the is prefix this returns the raw int, not a boolean, so callers must compare it to
     * a value themselves.
     */
    public int isHasNewVersion() {
        return hasNewVersion;
    }

    public void setHasNewVersion(int hasNewVersion) {
        this.hasNewVersion = hasNewVersion;
    }

}
