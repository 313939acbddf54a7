/*
 * Describes one notification: its publish time, content, type, content type, icon URL, id and a
 * ready flag, plus a ContentData whose URL and string ids for tag, team, article, vocabulary,
 * activity and video set point at what it opens. Getters and setters do not match: id and ready
 * can be set but not read through this class, while contentType and iconUrl can be read but not
 * set.
 */
package com.drasato.recite.models.vmodel;

import java.io.Serializable;
import java.util.List;

/** Written from its callers: the fields they read, under the names the server sends. */
public class NotificationModel implements Serializable {
    String publishTime;
    String content;
    /**
     * ContentData has its own content field, separate from this one, so setting one leaves the
     * other unchanged.
     */
    ContentData data;
    String type;
    /**
     * contentType is an int while type is a string; a contentType never set reads as 0.
     */
    int contentType;
    String iconUrl;
    int id;
    boolean ready;
    public String getPublishTime() {
        return publishTime;
    }
    public String getContent() {
        return content;
    }
    public ContentData getData() {
        return data;
    }
    public String getType() {
        return type;
    }
    public int getContentType() {
        return contentType;
    }
    public String getIconUrl() {
        return iconUrl;
    }
    public void setData(ContentData data) {
        this.data = data;
    }
    public void setId(int id) {
        this.id = id;
    }
    public void setType(String type) {
        this.type = type;
    }
    public void setContent(String content) {
        this.content = content;
    }
    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }
    public void setReady(boolean ready) {
        this.ready = ready;
    }
    public static class ContentData implements Serializable {
        /**
         * Every id here is a string, not a number, so a caller that needs a numeric id parses it,
         * and one never set is null.
         */
        String tagId;
        String tagName;
        String teamId;
        String url;
        String articleId;
        String vocabularyId;
        String activityId;
        String videoSetId;
        public String getTagId() {
            return tagId;
        }
        public String getTagName() {
            return tagName;
        }
        public String getTeamId() {
            return teamId;
        }
        public String getUrl() {
            return url;
        }
        public String getArticleId() {
            return articleId;
        }
        public String getVocabularyId() {
            return vocabularyId;
        }
        public String getActivityId() {
            return activityId;
        }
        public String getVideoSetId() {
            return videoSetId;
        }
        String content;
        public String getContent() {
            return content;
        }
    }
}
