/*
 * Carries a team record together with a status code and message, and makes the whole nested tree
 * Serializable. The team record, Data, holds the team's settings, counts, names and times, plus a
 * list of study plan entries that are themselves nested in Data. Every field is public and also
 * has a getter and setter, so code can read it either way with the same result.
 */
package com.drasato.recite.models.model.team;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure, and any change to
 * the fields changes that derived value.
 */
public class CreateTeamInfoPack implements Serializable {

    /**
     * data is null until set; code and message sit beside it at the top level.
     */
    public Data data;
    /**
     * code is a bare int status, and this class attaches no meaning to any particular value.
     */
    public int code;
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
     * Data is a non-static inner class, so each instance keeps a hidden reference to its enclosing
     * CreateTeamInfoPack. Serializing a Data on its own therefore also writes that enclosing
     * object, with its code and message.
     */
    public class Data implements  Serializable{
        /**
         * The study plan list is null until set. Its getter returns the list itself rather than a
         * copy, so edits made through it change this object.
         */
        public List<UserTeamStudyPlanModels> userTeamStudyPlanModels;
        /**
         * Several id and count values are strings here, such as corpsId, userCount, todayWordNum
         * and displayOrder, while others such as id, leaderId and maxUserCount are ints. The
         * string ones need parsing before any arithmetic, and when unset they are null rather than
         * 0.
         */
        public String corpsId;
        /**
         * Flags such as active, halfway, openDailyTest, auditionFlag, spellFlag, isRecommend,
         * hasTest and disabled are ints rather than booleans, and each is 0 when not set.
         */
        public int active;
        public String avatar;
        public int halfway;
        public String input;
        public String userCount;
        /**
         * Times such as createTime, startTestTime, disabledTime and startStudyTime are stored as
         * strings. This class fixes no format for them, so comparing or ordering them means
         * parsing in whatever format the values arrive in.
         */
        public String createTime;
        public String leaderName;
        public String name;
        public String startTestTime;
        public int openDailyTest;
        public int auditionFlag;
        public int spellFlag;
        public String userType;
        public String passWord;
        public int isRecommend;
        public int vocabularyId;
        public int hasTest;
        public int avgWordSize;
        public String displayOrder;
        public String channel;
        public String validateCode;
        public String todayWordNum;
        public String vocabularyName;
        public int leaderId;
        public int disabled;
        public int maxUserCount;
        public int id;
        /**
         * pagedBean is held as a plain string, not as a nested object.
         */
        public String pagedBean;
        public String introduction;
        public String disabledTime;
        public String startStudyTime;


        public List<UserTeamStudyPlanModels> getUserTeamStudyPlanModels() {
            return userTeamStudyPlanModels;
        }

        public void setUserTeamStudyPlanModels(List<UserTeamStudyPlanModels> userTeamStudyPlanModels) {
            this.userTeamStudyPlanModels = userTeamStudyPlanModels;
        }

        public void setPassWord(String passWord) {
            this.passWord = passWord;
        }

        public String getPassWord() {
            return passWord;
        }

        /**
         * The accessors follow the field name, so the recommend flag is read through
         * getIsRecommend and written through setIsRecommend.
         */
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

        public void setDisplayOrder(String displayOrder) {
            this.displayOrder = displayOrder;
        }

        public String getDisplayOrder() {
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

        public void setTodayWordNum(String todayWordNum) {
            this.todayWordNum = todayWordNum;
        }

        public String getTodayWordNum() {
            return todayWordNum;
        }

        public void setVocabularyName(String vocabularyName) {
            this.vocabularyName = vocabularyName;
        }

        public String getVocabularyName() {
            return vocabularyName;
        }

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

        public void setInput(String input) {
            this.input = input;
        }

        public String getInput() {
            return input;
        }

        public void setUserCount(String userCount) {
            this.userCount = userCount;
        }

        public String getUserCount() {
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

        public void setOpenDailyTest(int openDailyTest) {
            this.openDailyTest = openDailyTest;
        }

        public int getOpenDailyTest() {
            return openDailyTest;
        }

        public int getAuditionFlag() {
            return auditionFlag;
        }

        public void setAuditionFlag(int auditionFlag) {
            this.auditionFlag = auditionFlag;
        }

        public int getSpellFlag() {
            return spellFlag;
        }

        public void setSpellFlag(int spellFlag) {
            this.spellFlag = spellFlag;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }

        public String getUserType() {
            return userType;
        }

        /**
         * Each study plan is an inner class of Data, so it holds a reference to its Data and,
         * through that, to the outer pack. Serializing a plan writes both of them along with it.
         */
        public class UserTeamStudyPlanModels implements Serializable{
            /**
             * The start and end dates are strings; teamId and id are ints that default to 0.
             */
            public String endStudyDate;
            public int teamId;
            public int id;
            public String startStudyDate;


            public void setEndStudyDate(String endStudyDate) {
                this.endStudyDate = endStudyDate;
            }

            public String getEndStudyDate() {
                return endStudyDate;
            }

            public void setTeamId(int teamId) {
                this.teamId = teamId;
            }

            public int getTeamId() {
                return teamId;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getId() {
                return id;
            }

            public void setStartStudyDate(String startStudyDate) {
                this.startStudyDate = startStudyDate;
            }

            public String getStartStudyDate() {
                return startStudyDate;
            }

        }

    }
}
