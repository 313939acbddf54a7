/*
 * Holds the daily team ranking response: a code and message beside a Data payload. That payload
 * carries the current member's record (Me), a list of all members' records (All) and a rule text.
 * Every member is a plain field whose getter and setter return and store it unchanged. Every
 * nested type is a non-static inner class bound to its enclosing instance. Me and All carry the
 * same twelve fields with the same types, so code reading one can read the other the same way.
 */
package com.drasato.recite.models.model.team;

import java.io.Serializable;
import java.util.List;

/**
 * 当日的
 */
public class TeamInfoToday implements Serializable {
    public Data data;//得到内部的data

    /**
     * Result code stored as given; reads 0 when never set.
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
     * Created as report.new Data(), and Me and All instances are in turn created from a Data.
     */
    public class Data implements Serializable {
        public Me me; //当前用户的所有信息


        /**
         * Null until set; a null list and an empty list are different states, and callers must
         * handle both.
         */
        public List<All> all; //所有成员的信息

        /**
         * Rule text kept as one String with no parsing here.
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


        //당일
        public class Me implements Serializable {
            /**
             * praise, planWord, ranking, todayWord and praiseState are ints, while planDays, grade
             * and studyDays are Strings, unlike the int versions in TeamInfoTotal.
             */
            public int praise;
            public String nickName;
            public int planWord;//计划学习，区别于planDays
            public String planDays;
            public int ranking;
            /**
             * grade is a String in this daily record, while the cumulative record uses an int.
             */
            public String grade;
            /**
             * finishTime is a long here, whereas UserInfo in TeamInfoBase keeps it as a String.
             */
            public long finishTime;
            /**
             * Nothing here checks that this userId appears in the all list or is unique there.
             */
            public int userId;
            public int todayWord;//今日完成的

            /**
             * An int here, while UserInfo in TeamInfoBase keeps praiseState as a String.
             */
            public int praiseState; //是否点赞过
            public String avatar;
            public String studyDays;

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

            public void setGrade(String grade) {
                this.grade = grade;
            }

            public String getGrade() {
                return grade;
            }

            public void setPlanDays(String planDays) {
                this.planDays = planDays;
            }

            public String getPlanDays() {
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

            public void setStudyDays(String studyDays) {
                this.studyDays = studyDays;
            }

            public String getStudyDays() {
                return studyDays;
            }

            public void setPraise(int praise) {
                this.praise = praise;
            }

            public int getPraise() {
                return praise;
            }
        }

        //다른팀원
        public class All implements Serializable {
            /**
             * Same fields and types as Me; a list of these holds the members in whatever order the
             * list was given, since nothing here sorts it.
             */
            public int praise;
            public String nickName;
            public int planWord;
            /**
             * planDays is a String, kept apart from the int planWord.
             */
            public String planDays;
            /**
             * ranking is stored per entry; setAll neither sorts by it nor checks it against list
             * position.
             */
            public int ranking;
            public String grade;
            public long finishTime;
            public int userId;
            public int todayWord;//今日完成的

            public int praiseState; //是否点赞过
            public String avatar;
            public String studyDays;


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
             * finishTime is a long copied in as given, reading 0 when unset.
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

            public void setGrade(String grade) {
                this.grade = grade;
            }

            public String getGrade() {
                return grade;
            }

            public void setPlanDays(String planDays) {
                this.planDays = planDays;
            }

            public String getPlanDays() {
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

            public void setStudyDays(String studyDays) {
                this.studyDays = studyDays;
            }

            public String getStudyDays() {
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
