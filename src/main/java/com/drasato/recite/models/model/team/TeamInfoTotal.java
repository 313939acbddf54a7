/*
 * Holds the cumulative team ranking response with the same shape as the daily one: a code and
 * message beside a Data payload. That payload carries the current member (Me), a list of all
 * members (All) and a rule text. Getters and setters only store and return fields, and nested
 * types are non-static inner classes created from their enclosing instance. Unlike the daily
 * records, planDays, grade and studyDays are ints here. So these members cannot be swapped with
 * TeamInfoToday's, which hold those fields as Strings.
 */
package com.drasato.recite.models.model.team;

import java.io.Serializable;
import java.util.List;

/**
 * 累计的
 */
public class TeamInfoTotal implements Serializable {
    public Data data;//得到内部的data
    /**
     * Result code stored unchanged; reads 0 when never set.
     */
    public int code;
    public String message;


    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }


    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }


    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }


    /**
     * Inner class built as report.new Data(), and its Me and All are built the same way from the
     * Data.
     */
    public class Data implements Serializable {
        public Me me;

        /**
         * Null until set; list order is whatever the caller supplied, since nothing here sorts it
         * by ranking.
         */
        public List<All> all;
        /**
         * Rule text kept as one String and not parsed.
         */
        public String rule;


        public void setRule(String rule) {
            this.rule = rule;
        }

        public String getRule() {
            return rule;
        }

        public List<All> getAll() {
            return all;
        }

        public void setAll(List<All> all) {
            this.all = all;
        }


        public Me getMe() {
            return me;
        }

        public void setMe(Me me) {
            this.me = me;
        }



        /**
         * Twelve fields, all ints except nickName, avatar and the long finishTime.
         */
        public class Me implements Serializable {
            public int praise;
            public String nickName;
            public int planWord;
            /**
             * planDays is an int in this record and a String in the daily one.
             */
            public int planDays;
            public int ranking;
            public int grade;
            /**
             * finishTime is a long holding the value as given, reading 0 when unset.
             */
            public long finishTime;
            public int userId;
            /**
             * todayWord is an int in both the daily and the cumulative records.
             */
            public int todayWord;//今日完成的

            public int praiseState;//是否点过赞
            public String avatar;
            /**
             * studyDays is an int here, and no check ties it to planDays.
             */
            public int studyDays;

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public void setPlanWord(int planWord) {
                this.planWord = planWord;
            }

            public int getPlanWord() {
                return planWord;
            }

            public void setFinishTime(long finishTime) {
                this.finishTime = finishTime;
            }

            public long getFinishTime() {
                return finishTime;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public String getNickName() {
                return nickName;
            }

            public void setTodayWord(int todayWord) {
                this.todayWord = todayWord;
            }

            public int getTodayWord() {
                return todayWord;
            }

            public void setGrade(int grade) {
                this.grade = grade;
            }

            public int getGrade() {
                return grade;
            }

            public void setPlanDays(int planDays) {
                this.planDays = planDays;
            }

            public int getPlanDays() {
                return planDays;
            }

            public void setRanking(int ranking) {
                this.ranking = ranking;
            }

            public int getRanking() {
                return ranking;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setPraiseState(int praiseState) {
                this.praiseState = praiseState;
            }

            public int getPraiseState() {
                return praiseState;
            }

            public void setStudyDays(int studyDays) {
                this.studyDays = studyDays;
            }

            public int getStudyDays() {
                return studyDays;
            }

            public void setPraise(int praise) {
                this.praise = praise;
            }

            public int getPraise() {
                return praise;
            }
        }

        /**
         * Same field set and types as Me, used for each entry in all.
         */
        public class All implements Serializable {
            public int praise;
            public String nickName;
            public int planWord;
            public int planDays;
            /**
             * ranking is stored per entry without checking it against list position.
             */
            public int ranking;
            public int grade;
            public long finishTime;
            public int userId;
            public int todayWord;//今日完成的

            public int praiseState;//是否点过赞
            public String avatar;
            public int studyDays;

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public void setPlanWord(int planWord) {
                this.planWord = planWord;
            }

            public int getPlanWord() {
                return planWord;
            }

            /**
             * Setters store values unchanged, so negative or zero counts pass through.
             */
            public void setFinishTime(long finishTime) {
                this.finishTime = finishTime;
            }

            public long getFinishTime() {
                return finishTime;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public String getNickName() {
                return nickName;
            }

            public void setTodayWord(int todayWord) {
                this.todayWord = todayWord;
            }

            public int getTodayWord() {
                return todayWord;
            }

            public void setGrade(int grade) {
                this.grade = grade;
            }

            public int getGrade() {
                return grade;
            }

            public void setPlanDays(int planDays) {
                this.planDays = planDays;
            }

            public int getPlanDays() {
                return planDays;
            }

            public void setRanking(int ranking) {
                this.ranking = ranking;
            }

            public int getRanking() {
                return ranking;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setPraiseState(int praiseState) {
                this.praiseState = praiseState;
            }

            public int getPraiseState() {
                return praiseState;
            }

            public void setStudyDays(int studyDays) {
                this.studyDays = studyDays;
            }

            public int getStudyDays() {
                return studyDays;
            }

            public void setPraise(int praise) {
                this.praise = praise;
            }

            public int getPraise() {
                return praise;
            }
        }



    }


}
