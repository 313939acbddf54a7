/*
 * Serializable counters for comments, compliments and shares, each an int defaulting to 0.
 */
package com.drasato.recite.models.model;

import java.io.Serializable;

public class VideoExt implements Serializable {
    int comments;
    int compliments;
    int shares;

    /**
     * The field is comments, but its accessors are named getComment and setComment, in the
     * singular.
     */
    public int getComment() {
        return comments;
    }

    public void setComment(int comment) {
        comments = comment;
    }

    public int getCompliments() {
        return compliments;
    }

    public void setCompliments(int compliments) {
        this.compliments = compliments;
    }

    public int getShares() {
        return shares;
    }

    public void setShares(int shares) {
        this.shares = shares;
    }
}
