/*
 * Wraps a response with a status code, a message and a Data payload that holds a list of
 * recommended teams. Each team is a flat record of public fields with matching accessors. Data and
 * RecommendTeams are non-static inner classes, so every instance is tied to an enclosing object.
 * Java serialization of a team therefore also writes its enclosing Data and WordTeamPack, since
 * both are Serializable.
 */
package com.drasato.recite.models.dto;

import java.io.Serializable;
import java.util.List;

public class WordTeamPack implements Serializable {

    /**
     * code and message are public and also have accessors. Nothing here checks code before data is
     * read, so the caller decides what a given code means.
     */
    public int code;
    public String message;

    /**
     * data is null until it is set, and getData returns it as it is.
     */
    public Data data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Because Data is an inner class, it can only be created from an existing WordTeamPack, as in
     * pack.new Data(). Code that builds instances reflectively must supply that outer object.
     */
    public class Data implements Serializable {

        public List<RecommendTeams> recommendTeams;

        public List<RecommendTeams> getRecommendTeams() {
            return recommendTeams;
        }

        /**
         * The list is stored by reference and not copied, so later changes to the caller's list
         * show up here as well.
         */
        public void setRecommendTeams(List<RecommendTeams> recommendTeams) {
            this.recommendTeams = recommendTeams;
        }


        /**
         * RecommendTeams sits one level deeper: each instance needs an enclosing Data, which in
         * turn needs a WordTeamPack.
         */
        public class RecommendTeams implements Serializable {

            public int id;
            public String leaderName;
            public int leaderId;
            public String name;
            public int vocabularyId;
            public String channel;
            /**
             * The time-like fields startTestTime, startStudyTime, createTime and disabledTime are
             * kept as raw strings, and nothing in this class parses them.
             */
            public String startTestTime;
            public String startStudyTime;
            /**
             * corpsId is a String, while id, leaderId and vocabularyId are ints.
             */
            public String corpsId;
            public String classCode;
            /**
             * maxUserCount and userCount are stored independently, and nothing here stops
             * userCount from exceeding maxUserCount.
             */
            public int maxUserCount;
            public String createTime;
            public String userType;
            public String introduction;
            /**
             * openDailyTest, pagedBean and userTeamStudyPlanModels are plain strings too, so any
             * structure inside them is left to the caller.
             */
            public String openDailyTest;
            public String pagedBean;
            public int userCount;
            /**
             * disabled, halfway, active, isRecommend and hasTest are ints with no range check, so
             * any int value is accepted.
             */
            public int disabled;
            public int halfway;
            public int active;
            public String avatar;
            public int corpPhase;
            public int todayWordNum;
            public String validateCode;
            public String userTeamStudyPlanModels;
            public String input;
            public String disabledTime;
            public int isRecommend;
            /**
             * displayOrder is only stored. This class does not sort teams by it.
             */
            public int displayOrder;
            public int hasTest;
            public int avgWordSize;
            public String passWord;

            /**
             * Every field is public, so the accessors are optional. Direct writes skip them, and
             * the setters do no checking either.
             */
            public void setPassWord(String passWord) {
                this.passWord = passWord;
            }

            public String getPassWord() {
                return passWord;
            }

            public void setIsRecommend(int isRecommend) {
                this.isRecommend = isRecommend;
            }

            public int getIsRecommend() {
                return isRecommend;
            }

            public void setVocabularyId(int vocabularyId) {
                this.vocabularyId = vocabularyId;
            }

            public int getVocabularyId() {
                return vocabularyId;
            }

            public void setHasTest(int hasTest) {
                this.hasTest = hasTest;
            }

            public int getHasTest() {
                return hasTest;
            }

            public void setAvgWordSize(int avgWordSize) {
                this.avgWordSize = avgWordSize;
            }

            public int getAvgWordSize() {
                return avgWordSize;
            }

            public void setDisplayOrder(int displayOrder) {
                this.displayOrder = displayOrder;
            }

            public int getDisplayOrder() {
                return displayOrder;
            }

            public void setChannel(String channel) {
                this.channel = channel;
            }

            public String getChannel() {
                return channel;
            }

            public void setValidateCode(String validateCode) {
                this.validateCode = validateCode;
            }

            public String getValidateCode() {
                return validateCode;
            }

            public void setTodayWordNum(int todayWordNum) {
                this.todayWordNum = todayWordNum;
            }

            public int getTodayWordNum() {
                return todayWordNum;
            }

            public void setVocabularyName(String vocabularyName) {
                this.vocabularyName = vocabularyName;
            }

            public String getVocabularyName() {
                return vocabularyName;
            }

            /**
             * vocabularyName is declared after its accessors, which Java allows. Like the other
             * fields it is public.
             */
            public String vocabularyName;

            public void setLeaderId(int leaderId) {
                this.leaderId = leaderId;
            }

            public int getLeaderId() {
                return leaderId;
            }

            public void setDisabled(int disabled) {
                this.disabled = disabled;
            }

            public int getDisabled() {
                return disabled;
            }

            public void setMaxUserCount(int maxUserCount) {
                this.maxUserCount = maxUserCount;
            }

            public int getMaxUserCount() {
                return maxUserCount;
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

            public void setStartStudyTime(String startStudyTime) {
                this.startStudyTime = startStudyTime;
            }

            public String getStartStudyTime() {
                return startStudyTime;
            }

            public void setClassCode(String classCode) {
                this.classCode = classCode;
            }

            public String getClassCode() {
                return classCode;
            }

            public void setCorpPhase(int corpPhase) {
                this.corpPhase = corpPhase;
            }

            public int getCorpPhase() {
                return corpPhase;
            }

            public void setActive(int active) {
                this.active = active;
            }

            public int getActive() {
                return active;
            }

            public void setCorpsId(String corpsId) {
                this.corpsId = corpsId;
            }

            public String getCorpsId() {
                return corpsId;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setHalfway(int halfway) {
                this.halfway = halfway;
            }

            public int getHalfway() {
                return halfway;
            }

            public void setUserTeamStudyPlanModels(String userTeamStudyPlanModels) {
                this.userTeamStudyPlanModels = userTeamStudyPlanModels;
            }

            public String getUserTeamStudyPlanModels() {
                return userTeamStudyPlanModels;
            }

            public void setInput(String input) {
                this.input = input;
            }

            public String getInput() {
                return input;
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

            public void setLeaderName(String leaderName) {
                this.leaderName = leaderName;
            }

            public String getLeaderName() {
                return leaderName;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getName() {
                return name;
            }

            public void setStartTestTime(String startTestTime) {
                this.startTestTime = startTestTime;
            }

            public String getStartTestTime() {
                return startTestTime;
            }

            public void setOpenDailyTest(String openDailyTest) {
                this.openDailyTest = openDailyTest;
            }

            public String getOpenDailyTest() {
                return openDailyTest;
            }

            public void setUserType(String userType) {
                this.userType = userType;
            }

            public String getUserType() {
                return userType;
            }
        }
    }
}
