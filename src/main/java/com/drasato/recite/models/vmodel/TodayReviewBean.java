/*
 * Carries today's review counts, words completed, words needing review and words reviewed, plus a
 * finished flag, each with its own setter.
 */
package com.drasato.recite.models.vmodel;

import java.io.Serializable;
import java.util.List;

/** Written from its callers: the fields they read, under the names the server sends. */
public class TodayReviewBean implements Serializable {
    int completeCount;
    int needReviewCount;
    /**
     * todayReviewFinished has a setter but no getter, so it can be written but not read back here;
     * nothing derives it from the counts, so it changes only through that setter.
     */
    boolean todayReviewFinished;
    int reviewedCount;
    public void setCompleteCount(int completeCount) {
        this.completeCount = completeCount;
    }
    public void setNeedReviewCount(int needReviewCount) {
        this.needReviewCount = needReviewCount;
    }
    public void setTodayReviewFinished(boolean todayReviewFinished) {
        this.todayReviewFinished = todayReviewFinished;
    }
    public void setReviewedCount(int reviewedCount) {
        this.reviewedCount = reviewedCount;
    }
    public int getCompleteCount() {
        return completeCount;
    }
    public int getNeedReviewCount() {
        return needReviewCount;
    }
    public int getReviewedCount() {
        return reviewedCount;
    }
}
