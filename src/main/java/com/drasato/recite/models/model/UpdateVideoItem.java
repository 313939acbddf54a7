/*
 * Serializable record of one video entry: title, id, word id, duration, MP4 URL, author id,
 * display order and a disabled marker, each with a getter and setter and no checks on the values.
 */
package com.drasato.recite.models.model;

import java.io.Serializable;

public class UpdateVideoItem implements Serializable {
    private String title;
    /**
     * Held as an int rather than a boolean, so it defaults to 0 and any value the caller sets is
     * kept as is.
     */
    private int disabled;
    private String id;
    private String wordId;
    private String duration;
    private String urlMp4;
    private String authorId;
    /**
     * Ids, duration and display order are all strings, so any comparison of them is textual unless
     * parsed first: "10" sorts before "9" as a string.
     */
    private String displayOrder;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getDisabled() {
        return disabled;
    }

    public void setDisabled(int disabled) {
        this.disabled = disabled;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getWordId() {
        return wordId;
    }

    public void setWordId(String wordId) {
        this.wordId = wordId;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getUrlMp4() {
        return urlMp4;
    }

    public void setUrlMp4(String urlMp4) {
        this.urlMp4 = urlMp4;
    }

    public String getAuthorId() {
        return authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public String getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(String displayOrder) {
        this.displayOrder = displayOrder;
    }
}
