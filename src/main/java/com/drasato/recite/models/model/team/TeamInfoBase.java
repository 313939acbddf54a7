/*
 * Holds a team study report response as plain data: a code and message beside a Data payload that
 * groups four records. Those records are a member's study figures (UserInfo), a team notice
 * (TeamNoticeBean), an upgrade summary (UpgradeBean) and team details (TeamDetailBean). No method
 * computes anything: each getter returns its field and each setter stores its argument unchanged.
 * All fields are also public, so readers and writers may bypass the accessors. Every nested type
 * is a non-static inner class, so a Data exists only through a TeamInfoBase and each record only
 * through a Data.
 */
package com.drasato.recite.models.model.team;

import java.io.Serializable;

/**
 * 团队学习报告信息
 */
public class TeamInfoBase implements Serializable {
    /**
     * Payload of the report, null until setData runs or the field is assigned directly, so callers
     * must check it before reaching any of the four records.
     */
    public Data data;
    /**
     * Result code stored as given; nothing in this class interprets it, and it reads 0 when never
     * set.
     */
    public int code;
    /**
     * Text that goes with the code, kept as received and null when never set.
     */
    public String message;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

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

    /**
     * Non-static inner class, so a Data is created as report.new Data() and is tied to one
     * TeamInfoBase; its own nested records are created the same way from that Data.
     */
    public class Data implements Serializable {
        /**
         * Study figures for a single member; its int fields read 0 and its String fields null
         * until assigned.
         */
        public UserInfo userInfo;//一个对象

        /**
         * Carries only an id and a notice text, both Strings.
         */
        public TeamNoticeBean teamNoticeBean;//一个对象

        /**
         * Its avatar, nickName, grade and totalWords overlap fields of UserInfo but are held in
         * their own fields, so setting one record does not update the other.
         */
        public UpgradeBean upgradeBean;//一个对象

        /**
         * Team-level record in which several counts are Strings rather than ints, unlike UserInfo.
         */
        public TeamDetailBean teamDetailBean;//一个对象

        public UserInfo getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(UserInfo userInfo) {
            this.userInfo = userInfo;
        }

        public TeamNoticeBean getTeamNoticeBean() {
            return teamNoticeBean;
        }

        public void setTeamNoticeBean(TeamNoticeBean teamNoticeBean) {
            this.teamNoticeBean = teamNoticeBean;
        }

        public UpgradeBean getUpgradeBean() {
            return upgradeBean;
        }

        public void setUpgradeBean(UpgradeBean upgradeBean) {
            this.upgradeBean = upgradeBean;
        }

        public TeamDetailBean getTeamDetailBean() {
            return teamDetailBean;
        }

        public void setTeamDetailBean(TeamDetailBean teamDetailBean) {
            this.teamDetailBean = teamDetailBean;
        }

        /**
         * Counters such as planWord, todayWord, totalWords, totalDays, praise and urgeNum are
         * ints, while states, times and ranking are Strings kept exactly as received, so comparing
         * or ordering times needs parsing by the caller.
         */
        public class UserInfo implements Serializable {
            /**
             * praiseType, praiseState and urgeState are free Strings here, whereas TeamInfoToday
             * and TeamInfoTotal carry praiseState as an int.
             */
            public String praiseType;
            public int id;
            public int level;
            /**
             * Typed as a String, not a nested object, so any structure inside it reaches callers
             * as raw text.
             */
            public String pagedBean;
            public String nickName;
            public String initDate;
            public int urgeNum;
            public String avatar;
            public String praiseState;
            public String urgeState;
            /**
             * id and userId are separate ints, and nothing here ties one to the other.
             */
            public int userId;
            /**
             * planWord and todayWord are independent ints; no check keeps todayWord within
             * planWord, so a value above the plan is stored as is.
             */
            public int planWord;
            public int grade;
            public int todayPraise;
            public int todayWord;
            public int praise;
            public int totalDays;
            public String lastModifiedTime;
            public String createTime;
            /**
             * ranking is a String here but an int in the member records of the daily and
             * cumulative reports.
             */
            public String ranking;
            /**
             * finishTime is a String here, while the member records in TeamInfoToday and
             * TeamInfoTotal store it as a long.
             */
            public String finishTime;
            public String time;
            public int totalWords;
            /**
             * teamId and vocabularyId are plain ints that read 0 when never set.
             */
            public int teamId;
            public int vocabularyId;

            /**
             * This setter and those that follow assign without validation, so negative counts or
             * malformed time text are stored unchanged.
             */
            public void setLastModifiedTime(String lastModifiedTime) {
                this.lastModifiedTime = lastModifiedTime;
            }

            public String getLastModifiedTime() {
                return lastModifiedTime;
            }

            public void setTotalWords(int totalWords) {
                this.totalWords = totalWords;
            }

            public int getTotalWords() {
                return totalWords;
            }

            public void setVocabularyId(int vocabularyId) {
                this.vocabularyId = vocabularyId;
            }

            public int getVocabularyId() {
                return vocabularyId;
            }

            public void setTodayWord(int todayWord) {
                this.todayWord = todayWord;
            }

            public int getTodayWord() {
                return todayWord;
            }

            public void setTodayPraise(int todayPraise) {
                this.todayPraise = todayPraise;
            }

            public int getTodayPraise() {
                return todayPraise;
            }

            public void setUrgeNum(int urgeNum) {
                this.urgeNum = urgeNum;
            }

            public int getUrgeNum() {
                return urgeNum;
            }

            public void setUrgeState(String urgeState) {
                this.urgeState = urgeState;
            }

            public String getUrgeState() {
                return urgeState;
            }

            public void setPraiseType(String praiseType) {
                this.praiseType = praiseType;
            }

            public String getPraiseType() {
                return praiseType;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getId() {
                return id;
            }

            public void setPagedBean(String pagedBean) {
                this.pagedBean = pagedBean;
            }

            public String getPagedBean() {
                return pagedBean;
            }

            public void setFinishTime(String finishTime) {
                this.finishTime = finishTime;
            }

            public String getFinishTime() {
                return finishTime;
            }

            public void setLevel(int level) {
                this.level = level;
            }

            public int getLevel() {
                return level;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public String getNickName() {
                return nickName;
            }

            public void setInitDate(String initDate) {
                this.initDate = initDate;
            }

            public String getInitDate() {
                return initDate;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setPraiseState(String praiseState) {
                this.praiseState = praiseState;
            }

            public String getPraiseState() {
                return praiseState;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public int getUserId() {
                return userId;
            }

            public void setPraise(int praise) {
                this.praise = praise;
            }

            public int getPraise() {
                return praise;
            }

            public void setPlanWord(int planWord) {
                this.planWord = planWord;
            }

            public int getPlanWord() {
                return planWord;
            }

            public void setTotalDays(int totalDays) {
                this.totalDays = totalDays;
            }

            public int getTotalDays() {
                return totalDays;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setTeamId(int teamId) {
                this.teamId = teamId;
            }

            public int getTeamId() {
                return teamId;
            }

            public void setGrade(int grade) {
                this.grade = grade;
            }

            public int getGrade() {
                return grade;
            }

            public void setRanking(String ranking) {
                this.ranking = ranking;
            }

            public String getRanking() {
                return ranking;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public String getTime() {
                return time;
            }
        }

        /**
         * Keeps its id as a String, while the int-keyed records in Data use int ids.
         */
        public class TeamNoticeBean implements Serializable {
            public String id;
            public String notice;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getNotice() {
                return notice;
            }

            public void setNotice(String notice) {
                this.notice = notice;
            }
        }

        /**
         * Declares Serializable, like the other nested classes here. As an inner class it also carries
         * its enclosing Data, and through that the TeamInfoBase, into any Java serialization of
         * it.
         */
        public class UpgradeBean implements Serializable {
            /**
             * grade and totalWords here are separate ints from the ones in UserInfo and change
             * only through this record.
             */
            public String avatar;
            public String nickName;
            public int grade;
            public int totalWords;
            public String teamName;
            /**
             * Holds a whole-number percentage only; a fractional share cannot be kept in this int.
             */
            public int rankingPercent;
            public String vocabularyName;

            public void setTeamName(String teamName) {
                this.teamName = teamName;
            }

            public String getTeamName() {
                return teamName;
            }

            public void setTotalWords(int totalWords) {
                this.totalWords = totalWords;
            }

            public int getTotalWords() {
                return totalWords;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public String getNickName() {
                return nickName;
            }

            public void setGrade(int grade) {
                this.grade = grade;
            }

            public int getGrade() {
                return grade;
            }

            public void setRankingPercent(int rankingPercent) {
                this.rankingPercent = rankingPercent;
            }

            public int getRankingPercent() {
                return rankingPercent;
            }

            public void setVocabularyName(String vocabularyName) {
                this.vocabularyName = vocabularyName;
            }

            public String getVocabularyName() {
                return vocabularyName;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getAvatar() {
                return avatar;
            }
        }

        /**
         * Counts such as totalRound, currentRound, studyWords, planWord, todayWord, totalWords,
         * studyDays and startDays are Strings. By contrast, id, teamState, vocabularyId,
         * userCount, vocabularyWords and days are ints. Arithmetic on the String counts needs
         * parsing, and the caller must handle a null or non-numeric value.
         */
        public class TeamDetailBean implements Serializable {
            public String corpTip;
            public String createTime;
            /**
             * disabled is a String rather than a boolean, and disabledTime beside it is a String
             * as well.
             */
            public String disabled;
            public int id;
            public String totalRound;
            public String studyWords;
            public String name;
            public String introduction;
            public String startStudyTime;
            public String planWord;
            public String endStudyTime;
            /**
             * teamState is stored as a raw int; no constants or checks here restrict its range.
             */
            public int teamState;
            public int vocabularyId;
            public String studyDays;
            public String avatar;
            public String halfway;
            public String disabledTime;
            public String vocabularyName;
            /**
             * userCount is stored as given and is not derived from any member list.
             */
            public int userCount;
            public String todayWord;
            public String startDays;
            public String currentRound;
            /**
             * Booleans default to false, so an unset haveGroupChat or open reads the same as an
             * explicit false.
             */
            public boolean haveGroupChat;
            public int vocabularyWords;
            public boolean open;
            public String totalWords;
            /**
             * days is an int while studyDays and startDays are Strings; nothing here keeps them
             * consistent.
             */
            public int days;
            public String vocabularyPic;

            public String getStartDays() {
                return startDays;
            }

            public void setStartDays(String startDays) {
                this.startDays = startDays;
            }

            public String getDisabled() {
                return disabled;
            }

            public void setDisabled(String disabled) {
                this.disabled = disabled;
            }

            /**
             * isHaveGroupChat and getHaveGroupChat both return the same field, so either accessor
             * name gives the same value.
             */
            public boolean isHaveGroupChat() {
                return haveGroupChat;
            }

            /**
             * isOpen and getOpen both read open, so they cannot disagree.
             */
            public boolean isOpen() {
                return open;
            }

            public String getStartStudyTime() {
                return startStudyTime;
            }

            public void setStartStudyTime(String startStudyTime) {
                this.startStudyTime = startStudyTime;
            }

            public String getEndStudyTime() {
                return endStudyTime;
            }

            public void setEndStudyTime(String endStudyTime) {
                this.endStudyTime = endStudyTime;
            }

            public String getCurrentRound() {
                return currentRound;
            }

            public void setCurrentRound(String currentRound) {
                this.currentRound = currentRound;
            }

            public String getTotalRound() {
                return totalRound;
            }

            public void setTotalRound(String totalRound) {
                this.totalRound = totalRound;
            }

            public String getHalfway() {
                return halfway;
            }

            public void setHalfway(String halfway) {
                this.halfway = halfway;
            }

            public String getTodayWord() {
                return todayWord;
            }

            public void setTodayWord(String todayWord) {
                this.todayWord = todayWord;
            }

            public String getPlanWord() {
                return planWord;
            }

            public void setPlanWord(String planWord) {
                this.planWord = planWord;
            }

            public String getTotalWords() {
                return totalWords;
            }

            public void setTotalWords(String totalWords) {
                this.totalWords = totalWords;
            }

            public void setVocabularyId(int vocabularyId) {
                this.vocabularyId = vocabularyId;
            }

            public int getVocabularyId() {
                return vocabularyId;
            }

            public void setTeamState(int teamState) {
                this.teamState = teamState;
            }

            public int getTeamState() {
                return teamState;
            }

            public void setVocabularyName(String vocabularyName) {
                this.vocabularyName = vocabularyName;
            }

            public String getVocabularyName() {
                return vocabularyName;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setStudyDays(String studyDays) {
                this.studyDays = studyDays;
            }

            public String getStudyDays() {
                return studyDays;
            }

            public void setStudyWords(String studyWords) {
                this.studyWords = studyWords;
            }

            public String getStudyWords() {
                return studyWords;
            }

            public void setUserCount(int userCount) {
                this.userCount = userCount;
            }

            public int getUserCount() {
                return userCount;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setVocabularyWords(int vocabularyWords) {
                this.vocabularyWords = vocabularyWords;
            }

            public int getVocabularyWords() {
                return vocabularyWords;
            }

            public void setVocabularyPic(String vocabularyPic) {
                this.vocabularyPic = vocabularyPic;
            }

            public String getVocabularyPic() {
                return vocabularyPic;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getName() {
                return name;
            }

            public void setDays(int days) {
                this.days = days;
            }

            public int getDays() {
                return days;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getId() {
                return id;
            }

            public void setHaveGroupChat(boolean haveGroupChat) {
                this.haveGroupChat = haveGroupChat;
            }

            /**
             * Second reader of haveGroupChat, matching isHaveGroupChat.
             */
            public boolean getHaveGroupChat() {
                return haveGroupChat;
            }

            public void setCorpTip(String corpTip) {
                this.corpTip = corpTip;
            }

            public String getCorpTip() {
                return corpTip;
            }

            public void setDisabledTime(String disabledTime) {
                this.disabledTime = disabledTime;
            }

            public String getDisabledTime() {
                return disabledTime;
            }

            public void setIntroduction(String introduction) {
                this.introduction = introduction;
            }

            public String getIntroduction() {
                return introduction;
            }

            public void setOpen(boolean open) {
                this.open = open;
            }

            /**
             * Second reader of open, matching isOpen.
             */
            public boolean getOpen() {
                return open;
            }
        }

    }
}
