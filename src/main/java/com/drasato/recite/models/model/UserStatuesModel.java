/*
 * Response model extending BaseModel with the same six int status fields and accessors as
 * UserStatesModel, none of them set by any logic here.
 */
package com.drasato.recite.models.model;

public class UserStatuesModel extends BaseModel {

    /**
     * hasNewResource : 0
     * hasNewAuthor : 0
     * hasNewVideo : 0
     * hasNewMethod : 0
     * hasNewVersion : 0
     * feedbackReplyCount : 0
     */

    private int hasNewResource;
    /**
     * Each marker is an int, not a boolean, defaulting to 0 and keeping whatever value is set.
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
     * Reads the same hasNewVersion field as isHasNewVersion below.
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
     * Returns the int itself despite the is prefix, so a caller gets a number such as 0 or 1, not
     * true or false.
     */
    public int isHasNewVersion() {
        return hasNewVersion;
    }

    public void setHasNewVersion(int hasNewVersion) {
        this.hasNewVersion = hasNewVersion;
    }
}
