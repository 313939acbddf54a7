/*
 * Holds a praise answer, reached through getData().getPraiseBean(). TeamPraiseData only wraps a
 * PraiseBean, which carries the praise state and today's count.
 */
package com.drasato.recite.models.model.team;

import java.io.Serializable;
import java.util.List;

/** Written from its callers: the fields they read, under the names the server sends. */
public class TeamPraise implements Serializable {
    TeamPraiseData data;
    public TeamPraiseData getData() {
        return data;
    }
    public static class TeamPraiseData implements Serializable {
        PraiseBean praiseBean;
        public PraiseBean getPraiseBean() {
            return praiseBean;
        }
    }
    public static class PraiseBean implements Serializable {
        /**
         * Both are ints that read 0 when not filled in, so an absent count looks the same as zero
         * praises.
         */
        int praiseState;
        int todayPraiseCount;
        public int getPraiseState() {
            return praiseState;
        }
        public int getTodayPraiseCount() {
            return todayPraiseCount;
        }
    }
}
