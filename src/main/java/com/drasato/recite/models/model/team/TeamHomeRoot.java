/*
 * Holds a response made of an int code, a text message and a Data payload that groups a team count
 * with four lists: recommended teams, the caller's teams, adverts and further teams. Each nested
 * type is a mutable bean with an implicit default constructor and one getter and setter per field.
 * Setters store values unchanged and do no validation, so fields that are never set keep Java
 * defaults: 0 for int, and null for String and List. All nested types are inner classes, not
 * static ones, so each instance is tied to an enclosing TeamHomeRoot and must be created as
 * outer.new Data(), and serializing one also writes that enclosing object. The three team row
 * types share field names but differ: only TeamMoreList turns a null name into an empty string,
 * and only TeamMoreList stores maxUserCount as an int.
 */
package com.drasato.recite.models.model.team;

import java.io.Serializable;
import java.util.List;

/**
 * Nothing here links code to data. getData returns whatever was last set, or null if setData was
 * never called, whatever the code holds, so callers that check the code must do so themselves.
 */
public class TeamHomeRoot implements Serializable {

    /**
     * Defaults to 0 when never set, so a stored 0 cannot be told apart from an absent value.
     */
    private int code;
    private String message;
    /**
     * Must be built from some TeamHomeRoot instance because Data is an inner class. setData
     * accepts one built from a different TeamHomeRoot, and that one stays its hidden outer
     * reference.
     */
    private Data data;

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

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Returns the stored reference itself, so changes made through it are seen by every holder of
     * this object.
     */
    public Data getData() {
        return data;
    }

    /**
     * Describes one advert in Data's advertList. All time values are plain Strings that are never
     * parsed here, so nothing checks that validStartTime comes before validEndTime or that a value
     * is a valid date.
     */
    public class AdvertList implements Serializable{

        private int id;
        private String name;
        private String picture;
        private String title;
        private String description;
        private String button;
        private String address;
        private String adType;
        private String validStartTime;
        private String validEndTime;
        private String lastModified;
        /**
         * Plain int with no range check; this class never maps it to a boolean, so callers decide
         * what each value means.
         */
        private int disabled;
        private String createTime;
        private String dimensionality;
        /**
         * Stays 0 if the source never sets it, which is then indistinguishable from an explicit
         * position of 0.
         */
        private int showPosition;

        public int getShowPosition() {
            return showPosition;
        }

        public void setShowPosition(int showPosition) {
            this.showPosition = showPosition;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public String getPicture() {
            return picture;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getDescription() {
            return description;
        }

        public void setButton(String button) {
            this.button = button;
        }

        public String getButton() {
            return button;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getAddress() {
            return address;
        }

        public void setAdType(String adType) {
            this.adType = adType;
        }

        public String getAdType() {
            return adType;
        }

        public void setValidStartTime(String validStartTime) {
            this.validStartTime = validStartTime;
        }

        public String getValidStartTime() {
            return validStartTime;
        }

        public void setValidEndTime(String validEndTime) {
            this.validEndTime = validEndTime;
        }

        /**
         * Returned exactly as stored, possibly null. A caller comparing it with validStartTime
         * must parse both itself and handle null or malformed text.
         */
        public String getValidEndTime() {
            return validEndTime;
        }

        public void setDisabled(int disabled) {
            this.disabled = disabled;
        }

        /**
         * Returns the raw int as set; 0 is also what an unset field yields.
         */
        public int getDisabled() {
            return disabled;
        }

        public void setDimensionality(String dimensionality) {
            this.dimensionality = dimensionality;
        }

        public String getDimensionality() {
            return dimensionality;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setLastModified(String lastModified) {
            this.lastModified = lastModified;
        }

        public String getLastModified() {
            return lastModified;
        }

    }

    /**
     * One row of Data's teamMoreList. It has the same field names as RecommendList and MyTeamsList
     * but is a separate type, so rows cannot be passed between those lists without copying field
     * by field. Unlike the other two, its name getter never returns null and maxUserCount is an
     * int.
     */
    public class TeamMoreList implements Serializable{

        private int id;
        private String name;
        private String introduction;
        private String avatar;
        private String createTime;
        private String disabledTime;
        /**
         * Held and returned exactly as set; this class applies no transformation to it.
         */
        private String passWord;
        private int disabled;
        private int vocabularyId;
        private String validateCode;
        private String vocabularyName;
        private int leaderId;
        /**
         * Plain int with no link to maxUserCount: a userCount above maxUserCount is stored without
         * complaint.
         */
        private int userCount;
        private int avgWordSize;
        private String leaderName;
        private String userType;
        private String hasTest;
        private String startTestTime;
        private int active;
        /**
         * An int here, while the matching field in RecommendList and MyTeamsList is a String. For
         * example, userCount 12 and maxUserCount 50 compare directly as 12 < 50 here, but the
         * other two types need "50" parsed first.
         */
        private int maxUserCount;
        private String corpsId;
        private int isRecommend;
        private String displayOrder;
        /**
         * Defaults to 0 when the source omits it.
         */
        private int todayWordNum;

        public void setId(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Substitutes an empty string for null so callers can use the result without a null check.
         * An unset name and a name set to "" both come back as "", so the two cases cannot be told
         * apart. RecommendList and MyTeamsList return their raw name, which may be null.
         */
        public String getName() {
            if(name == null){
                return "";
            }
            return name;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setDisabledTime(String disabledTime) {
            this.disabledTime = disabledTime;
        }

        public String getDisabledTime() {
            return disabledTime;
        }

        public void setPassWord(String passWord) {
            this.passWord = passWord;
        }

        public String getPassWord() {
            return passWord;
        }

        public void setDisabled(int disabled) {
            this.disabled = disabled;
        }

        public int getDisabled() {
            return disabled;
        }

        public void setVocabularyId(int vocabularyId) {
            this.vocabularyId = vocabularyId;
        }

        public int getVocabularyId() {
            return vocabularyId;
        }

        public void setValidateCode(String validateCode) {
            this.validateCode = validateCode;
        }

        public String getValidateCode() {
            return validateCode;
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

        public void setUserCount(int userCount) {
            this.userCount = userCount;
        }

        public int getUserCount() {
            return userCount;
        }

        public void setAvgWordSize(int avgWordSize) {
            this.avgWordSize = avgWordSize;
        }

        public int getAvgWordSize() {
            return avgWordSize;
        }

        public void setLeaderName(String leaderName) {
            this.leaderName = leaderName;
        }

        public String getLeaderName() {
            return leaderName;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }

        public String getUserType() {
            return userType;
        }

        public void setHasTest(String hasTest) {
            this.hasTest = hasTest;
        }

        public String getHasTest() {
            return hasTest;
        }

        public void setStartTestTime(String startTestTime) {
            this.startTestTime = startTestTime;
        }

        public String getStartTestTime() {
            return startTestTime;
        }

        public void setActive(int active) {
            this.active = active;
        }

        public int getActive() {
            return active;
        }

        public void setMaxUserCount(int maxUserCount) {
            this.maxUserCount = maxUserCount;
        }

        public int getMaxUserCount() {
            return maxUserCount;
        }

        public void setCorpsId(String corpsId) {
            this.corpsId = corpsId;
        }

        public String getCorpsId() {
            return corpsId;
        }

        public void setIsRecommend(int isRecommend) {
            this.isRecommend = isRecommend;
        }

        public int getIsRecommend() {
            return isRecommend;
        }

        public void setDisplayOrder(String displayOrder) {
            this.displayOrder = displayOrder;
        }

        public String getDisplayOrder() {
            return displayOrder;
        }

        public void setTodayWordNum(int todayWordNum) {
            this.todayWordNum = todayWordNum;
        }

        public int getTodayWordNum() {
            return todayWordNum;
        }
    }

    /**
     * Payload carried by TeamHomeRoot.data. teamCount is stored on its own and never derived from
     * any list, so teamCount 5 beside a myTeamsList of 2 entries is kept exactly as set.
     */
    public class Data implements Serializable{

        private int teamCount;
        /**
         * Each list field is null until its setter is called, so a missing list and an empty one
         * look different to callers: null versus size 0.
         */
        private List<RecommendList> recommendList;
        private List<MyTeamsList> myTeamsList;
        private List<AdvertList> advertList;
        private List<TeamMoreList> teamMoreList;

        /**
         * Stores the caller's list reference without copying it; later changes to that list show
         * through getRecommendList.
         */
        public void setRecommendList(List<RecommendList> recommendList) {
            this.recommendList = recommendList;
        }

        /**
         * Returns the stored list itself or null. Adding or removing through the result changes
         * this Data.
         */
        public List<RecommendList> getRecommendList() {
            return recommendList;
        }

        public void setMyTeamsList(List<MyTeamsList> myTeamsList) {
            this.myTeamsList = myTeamsList;
        }

        public List<MyTeamsList> getMyTeamsList() {
            return myTeamsList;
        }


        public void setAdvertList(List<AdvertList> advertList) {
            this.advertList = advertList;
        }

        public List<AdvertList> getAdvertList() {
            return advertList;
        }

        /**
         * Same reference semantics as the other list setters: the list is shared, not copied.
         */
        public void setTeamMoreList(List<TeamMoreList> teamMoreList) {
            this.teamMoreList = teamMoreList;
        }

        /**
         * May return null if setTeamMoreList was never called; callers iterating it need a null
         * check.
         */
        public List<TeamMoreList> getTeamMoreList() {
            return teamMoreList;
        }

        public void setTeamCount(int teamCount) {
            this.teamCount = teamCount;
        }

        /**
         * Returns 0 when never set, the same value as an explicit count of zero.
         */
        public int getTeamCount() {
            return teamCount;
        }


    }

    /**
     * One row of Data's recommendList. It has the same fields as TeamMoreList, except that
     * maxUserCount is a String and getName returns null when no name was set.
     */
    public class RecommendList implements Serializable{

        private int id;
        private String name;
        private String introduction;
        private String avatar;
        private String createTime;
        private String disabledTime;
        private String passWord;
        private int disabled;
        private int vocabularyId;
        private String validateCode;
        private String vocabularyName;
        private int leaderId;
        private int userCount;
        private int avgWordSize;
        private String leaderName;
        private String userType;
        private String hasTest;
        private String startTestTime;
        private int active;
        /**
         * A String here, unlike the int in TeamMoreList, so numeric use needs parsing.
         */
        private String maxUserCount;
        private String corpsId;
        private int isRecommend;
        private String displayOrder;
        private int todayWordNum;

        public void setId(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Returns the raw field, which may be null, unlike TeamMoreList.getName.
         */
        public String getName() {
            return name;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setDisabledTime(String disabledTime) {
            this.disabledTime = disabledTime;
        }

        public String getDisabledTime() {
            return disabledTime;
        }

        public void setPassWord(String passWord) {
            this.passWord = passWord;
        }

        public String getPassWord() {
            return passWord;
        }

        public void setDisabled(int disabled) {
            this.disabled = disabled;
        }

        public int getDisabled() {
            return disabled;
        }

        public void setVocabularyId(int vocabularyId) {
            this.vocabularyId = vocabularyId;
        }

        public int getVocabularyId() {
            return vocabularyId;
        }

        public void setValidateCode(String validateCode) {
            this.validateCode = validateCode;
        }

        public String getValidateCode() {
            return validateCode;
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

        public void setUserCount(int userCount) {
            this.userCount = userCount;
        }

        public int getUserCount() {
            return userCount;
        }

        public void setAvgWordSize(int avgWordSize) {
            this.avgWordSize = avgWordSize;
        }

        public int getAvgWordSize() {
            return avgWordSize;
        }

        public void setLeaderName(String leaderName) {
            this.leaderName = leaderName;
        }

        public String getLeaderName() {
            return leaderName;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }

        public String getUserType() {
            return userType;
        }

        public void setHasTest(String hasTest) {
            this.hasTest = hasTest;
        }

        public String getHasTest() {
            return hasTest;
        }

        public void setStartTestTime(String startTestTime) {
            this.startTestTime = startTestTime;
        }

        public String getStartTestTime() {
            return startTestTime;
        }

        public void setActive(int active) {
            this.active = active;
        }

        public int getActive() {
            return active;
        }

        /**
         * Stores the text unchanged; non-numeric text is accepted because nothing checks it.
         */
        public void setMaxUserCount(String maxUserCount) {
            this.maxUserCount = maxUserCount;
        }

        /**
         * May return null or non-numeric text. Passing such a value to Integer.parseInt throws
         * NumberFormatException, so callers that need a number must guard for it.
         */
        public String getMaxUserCount() {
            return maxUserCount;
        }

        public void setCorpsId(String corpsId) {
            this.corpsId = corpsId;
        }

        public String getCorpsId() {
            return corpsId;
        }

        /**
         * Plain int with no range check, held apart from the list it appears in: a row is not
         * required to have a particular value here to sit in recommendList.
         */
        public void setIsRecommend(int isRecommend) {
            this.isRecommend = isRecommend;
        }

        public int getIsRecommend() {
            return isRecommend;
        }

        public void setDisplayOrder(String displayOrder) {
            this.displayOrder = displayOrder;
        }

        public String getDisplayOrder() {
            return displayOrder;
        }

        public void setTodayWordNum(int todayWordNum) {
            this.todayWordNum = todayWordNum;
        }

        public int getTodayWordNum() {
            return todayWordNum;
        }
    }

    /**
     * One row of Data's myTeamsList. It has the same fields as RecommendList, including the String
     * maxUserCount and the raw name getter, yet it is a distinct type, so code handling both kinds
     * needs a separate path or a field-by-field copy.
     */
    public class MyTeamsList  implements Serializable{

        private int id;
        private String name;
        private String introduction;
        private String avatar;
        private String createTime;
        private String disabledTime;
        private String passWord;
        private int disabled;
        private int vocabularyId;
        private String validateCode;
        private String vocabularyName;
        private int leaderId;
        private int userCount;
        private int avgWordSize;
        private String leaderName;
        private String userType;
        private String hasTest;
        private String startTestTime;
        private int active;
        /**
         * String, as in RecommendList; any parsing to a number is left to the caller.
         */
        private String maxUserCount;
        private String corpsId;
        private int isRecommend;
        private String displayOrder;
        private int todayWordNum;

        public void setId(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Returns null when no name was set; only TeamMoreList maps null to "".
         */
        public String getName() {
            return name;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setDisabledTime(String disabledTime) {
            this.disabledTime = disabledTime;
        }

        public String getDisabledTime() {
            return disabledTime;
        }

        public void setPassWord(String passWord) {
            this.passWord = passWord;
        }

        /**
         * Returned exactly as stored; no transformation takes place in this class.
         */
        public String getPassWord() {
            return passWord;
        }

        public void setDisabled(int disabled) {
            this.disabled = disabled;
        }

        public int getDisabled() {
            return disabled;
        }

        public void setVocabularyId(int vocabularyId) {
            this.vocabularyId = vocabularyId;
        }

        public int getVocabularyId() {
            return vocabularyId;
        }

        public void setValidateCode(String validateCode) {
            this.validateCode = validateCode;
        }

        public String getValidateCode() {
            return validateCode;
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

        public void setUserCount(int userCount) {
            this.userCount = userCount;
        }

        /**
         * Plain int, never checked against maxUserCount, which here is text.
         */
        public int getUserCount() {
            return userCount;
        }

        public void setAvgWordSize(int avgWordSize) {
            this.avgWordSize = avgWordSize;
        }

        public int getAvgWordSize() {
            return avgWordSize;
        }

        public void setLeaderName(String leaderName) {
            this.leaderName = leaderName;
        }

        public String getLeaderName() {
            return leaderName;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }

        public String getUserType() {
            return userType;
        }

        public void setHasTest(String hasTest) {
            this.hasTest = hasTest;
        }

        public String getHasTest() {
            return hasTest;
        }

        public void setStartTestTime(String startTestTime) {
            this.startTestTime = startTestTime;
        }

        public String getStartTestTime() {
            return startTestTime;
        }

        public void setActive(int active) {
            this.active = active;
        }

        public int getActive() {
            return active;
        }

        public void setMaxUserCount(String maxUserCount) {
            this.maxUserCount = maxUserCount;
        }

        /**
         * May be null or non-numeric; parse with care before comparing to userCount.
         */
        public String getMaxUserCount() {
            return maxUserCount;
        }

        public void setCorpsId(String corpsId) {
            this.corpsId = corpsId;
        }

        public String getCorpsId() {
            return corpsId;
        }

        public void setIsRecommend(int isRecommend) {
            this.isRecommend = isRecommend;
        }

        public int getIsRecommend() {
            return isRecommend;
        }

        public void setDisplayOrder(String displayOrder) {
            this.displayOrder = displayOrder;
        }

        public String getDisplayOrder() {
            return displayOrder;
        }

        public void setTodayWordNum(int todayWordNum) {
            this.todayWordNum = todayWordNum;
        }

        /**
         * Returns 0 if the source omitted the value, the same as an explicit zero.
         */
        public int getTodayWordNum() {
            return todayWordNum;
        }
    }
}
