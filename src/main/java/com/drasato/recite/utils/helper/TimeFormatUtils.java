package com.drasato.recite.utils.helper;

import com.drasato.recite.dbsync.ReviewScheduler;

/**
 * Plan estimates shown while a plan is set: the daily review load and the daily study time.
 */
public class TimeFormatUtils {

    /** StudyScheduler fetches at most this many review words a day. */
    private static final int MAX_REVIEW_PER_DAY = 100;

    /** Reviews that fall in the first week of a word: after 1, 2, 4 and 7 days. */
    private static final int FIRST_WEEK_REVIEWS = 4;

    /**
     * Review words a day once a plan of newPerDay new words is under way: each day brings back the
     * words of the first-week reviews, capped at the scheduler's daily review limit.
     */
    public static int getReviewWordCount(int newPerDay) {
        return Math.min(newPerDay * FIRST_WEEK_REVIEWS, MAX_REVIEW_PER_DAY);
    }

    /**
     * Minutes of study a day, by the scheduler's workload estimate.
     */
    public static int getStudyTime(int newPerDay, int reviewPerDay) {
        return ReviewScheduler.estimateWorkload(newPerDay, reviewPerDay);
    }
}
