/*
 * Response-style wrapper with an int code, a message and a DataBean payload describing one
 * activity offer: prices, discounts, start and end times for several phases, group purchase
 * counts, tags, images and a nested CustomPayModel. DataBean, AvailableTag and AusgebuchtTag are
 * non-static inner classes, so every instance holds a reference to its enclosing object, and Java
 * serialization writes that enclosing object along with it. Fields are public and also have
 * accessors that only assign or return, so nothing here validates, converts or links values.
 */
package com.drasato.recite.models.vmodel;

import com.drasato.recite.models.payModel.CustomPayModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ActiveInfo implements Serializable {
    /**
     * The constant names match the reserveMode field, but setReserveMode takes any int without
     * comparing it to these two values.
     */
    public static final int RESERVE_MODE_FREE = 0;
    public static final int RESERVE_MODE_PAY = 1;

    /**
     * code and message default to 0 and null until set, and nothing here reads code to decide
     * whether data is present.
     */
    public int code;
    public String message;
    /**
     * Null until setData is called, so reading data.reserveActivity or data.imgs on an empty
     * response throws a NullPointerException unless each level is checked.
     */
    public DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Because DataBean is non-static, it can only be created through an ActiveInfo instance, and
     * serializing it also writes that outer ActiveInfo.
     */
    public class DataBean implements Serializable {
        public int activityID; //ID
        /**
         * Prices and the discount are held as strings, so any arithmetic or comparison needs
         * parsing first, and a malformed value only fails at that point.
         */
        public String discount;
        public String availableNm;
        public String productType;//产品类型
        /**
         * availableTag is declared as a List while imgs is an ArrayList, so setImgs accepts only
         * ArrayList instances.
         */
        public List<AvailableTag> availableTag;
        public List<AusgebuchtTag> ausgebuchtTag;
        public String isRecommend;
        public String heading;
        public String activityDescribe;
        public String picture;
        public String productPrice;
        public String reservePrice;
        /**
         * timeLimitHour and timeLimitMin are two separate strings; combining them into one
         * duration is left to the caller, and no range is checked here.
         */
        public String timeLimitHour;//预约态的小时
        /**
         * hasCourse, isCollage, status and activityStatus are ints with no checked range; status
         * and activityStatus are separate fields that can disagree.
         */
        public int hasCourse;//是否有课程
        public String reserveMsg;
        public String teacherName;
        public String timeLimitMin;//预约态的分钟
        /**
         * The nested CustomPayModel is also Serializable, so it is written together with this
         * bean; the setter stores it by reference, not as a copy.
         */
        public CustomPayModel reserveActivity; //预约态对象
        public String enrollMsg;
        public String realityPrice;
        public int activityStatus;//状态
        public String collagePrice;
        public String originalPrice;
        /**
         * groupAmount and groupRemainder are stored independently, and nothing here keeps the
         * remainder between 0 and the group size.
         */
        public int groupAmount;//拼团的人数
        public int isCollage;
        /**
         * detailType and flag are free strings, and no set of allowed values is checked.
         */
        public String detailType;//详情的样式
        public String flag;
        public String input;
        public int reserveMode;//预约态的模式
        public String classifyTagID;
        /**
         * getImgs returns this same list, so a caller that adds or removes entries changes the
         * bean.
         */
        public ArrayList<String> imgs;//多个图片
        public String pagedBean;
        /**
         * Each phase (actity, word, course, camp, apply) has a start string and an end string; no
         * parsing happens, and nothing checks that a start comes before its end.
         */
        public String actityStTime;
        public String wordStTime;
        public String courseStTime;
        public String campStTime;
        public String applyStTime;
        public String wordEndTime;
        public String courseEndTime;
        public String actityEndTime;
        public String campEndTime;
        public String applyEndTime;
        public int groupInfoId;                 //拼团ID
        public int status;
        public String courseExpire;
        public int groupRemainder;                 //剩余名额
        /**
         * isRecommend is a String rather than a boolean, so any test on it has to compare text.
         */
        public void setIsRecommend(String isRecommend) {
            this.isRecommend = isRecommend;
        }

        public String getIsRecommend() {
            return isRecommend;
        }

        public void setCourseEndTime(String courseEndTime) {
            this.courseEndTime = courseEndTime;
        }

        public String getCourseEndTime() {
            return courseEndTime;
        }

        public void setIsCollage(int isCollage) {
            this.isCollage = isCollage;
        }

        public int getIsCollage() {
            return isCollage;
        }

        public void setApplyEndTime(String applyEndTime) {
            this.applyEndTime = applyEndTime;
        }

        public String getApplyEndTime() {
            return applyEndTime;
        }

        public void setReserveMsg(String reserveMsg) {
            this.reserveMsg = reserveMsg;
        }

        public String getReserveMsg() {
            return reserveMsg;
        }

        public void setReservePrice(String reservePrice) {
            this.reservePrice = reservePrice;
        }

        public String getReservePrice() {
            return reservePrice;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public String getFlag() {
            return flag;
        }

        public void setOriginalPrice(String originalPrice) {
            this.originalPrice = originalPrice;
        }

        public String getOriginalPrice() {
            return originalPrice;
        }

        /**
         * An unset bean reads 0 here, which equals RESERVE_MODE_FREE, so a missing mode cannot be
         * told apart from the free one.
         */
        public void setReserveMode(int reserveMode) {
            this.reserveMode = reserveMode;
        }

        public int getReserveMode() {
            return reserveMode;
        }

        public void setCourseStTime(String courseStTime) {
            this.courseStTime = courseStTime;
        }

        public String getCourseStTime() {
            return courseStTime;
        }

        public void setWordStTime(String wordStTime) {
            this.wordStTime = wordStTime;
        }

        public String getWordStTime() {
            return wordStTime;
        }

        public void setTimeLimitHour(String timeLimitHour) {
            this.timeLimitHour = timeLimitHour;
        }

        public String getTimeLimitHour() {
            return timeLimitHour;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public String getDiscount() {
            return discount;
        }

        public void setActivityDescribe(String activityDescribe) {
            this.activityDescribe = activityDescribe;
        }

        public String getActivityDescribe() {
            return activityDescribe;
        }

        public void setClassifyTagID(String classifyTagID) {
            this.classifyTagID = classifyTagID;
        }

        public String getClassifyTagID() {
            return classifyTagID;
        }

        public void setDetailType(String detailType) {
            this.detailType = detailType;
        }

        public String getDetailType() {
            return detailType;
        }

        public void setCampEndTime(String campEndTime) {
            this.campEndTime = campEndTime;
        }

        public String getCampEndTime() {
            return campEndTime;
        }

        /**
         * Zero by default, as is groupRemainder, so a bean without group data reports 0 of 0.
         */
        public void setGroupAmount(int groupAmount) {
            this.groupAmount = groupAmount;
        }

        public int getGroupAmount() {
            return groupAmount;
        }

        public void setTimeLimitMin(String timeLimitMin) {
            this.timeLimitMin = timeLimitMin;
        }

        public String getTimeLimitMin() {
            return timeLimitMin;
        }

        public void setCollagePrice(String collagePrice) {
            this.collagePrice = collagePrice;
        }

        public String getCollagePrice() {
            return collagePrice;
        }

        public void setRealityPrice(String realityPrice) {
            this.realityPrice = realityPrice;
        }

        public String getRealityPrice() {
            return realityPrice;
        }

        public void setActivityStatus(int activityStatus) {
            this.activityStatus = activityStatus;
        }

        public int getActivityStatus() {
            return activityStatus;
        }

        public void setPagedBean(String pagedBean) {
            this.pagedBean = pagedBean;
        }

        public String getPagedBean() {
            return pagedBean;
        }

        public void setWordEndTime(String wordEndTime) {
            this.wordEndTime = wordEndTime;
        }

        public String getWordEndTime() {
            return wordEndTime;
        }

        public void setProductType(String productType) {
            this.productType = productType;
        }

        public String getProductType() {
            return productType;
        }

        public void setGroupInfoId(int groupInfoId) {
            this.groupInfoId = groupInfoId;
        }

        public int getGroupInfoId() {
            return groupInfoId;
        }

        public ArrayList<String> getImgs() {
            return imgs;
        }

        /**
         * Stores the caller's list itself rather than a copy, so later changes to that list show
         * up here.
         */
        public void setImgs(ArrayList<String> imgs) {
            this.imgs = imgs;
        }

        public void setAvailableNm(String availableNm) {
            this.availableNm = availableNm;
        }

        public String getAvailableNm() {
            return availableNm;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public void setHeading(String heading) {
            this.heading = heading;
        }

        public String getHeading() {
            return heading;
        }

        public void setHasCourse(int hasCourse) {
            this.hasCourse = hasCourse;
        }

        public int getHasCourse() {
            return hasCourse;
        }

        public void setActityStTime(String actityStTime) {
            this.actityStTime = actityStTime;
        }

        public String getActityStTime() {
            return actityStTime;
        }

        public void setApplyStTime(String applyStTime) {
            this.applyStTime = applyStTime;
        }

        public String getApplyStTime() {
            return applyStTime;
        }

        public void setCourseExpire(String courseExpire) {
            this.courseExpire = courseExpire;
        }

        public String getCourseExpire() {
            return courseExpire;
        }

        public void setGroupRemainder(int groupRemainder) {
            this.groupRemainder = groupRemainder;
        }

        public int getGroupRemainder() {
            return groupRemainder;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public String getPicture() {
            return picture;
        }

        public void setEnrollMsg(String enrollMsg) {
            this.enrollMsg = enrollMsg;
        }

        public String getEnrollMsg() {
            return enrollMsg;
        }

        /**
         * activityID is an int that defaults to 0, so an unset bean reads id 0.
         */
        public void setActivityID(int activityID) {
            this.activityID = activityID;
        }

        public int getActivityID() {
            return activityID;
        }

        public void setInput(String input) {
            this.input = input;
        }

        public String getInput() {
            return input;
        }

        public void setCampStTime(String campStTime) {
            this.campStTime = campStTime;
        }

        public String getCampStTime() {
            return campStTime;
        }

        public void setActityEndTime(String actityEndTime) {
            this.actityEndTime = actityEndTime;
        }

        public String getActityEndTime() {
            return actityEndTime;
        }

        /**
         * productPrice sits beside reservePrice, realityPrice, collagePrice and originalPrice as
         * separate strings, and no method here picks which one applies.
         */
        public void setProductPrice(String productPrice){
            this.productPrice = productPrice;
        }

        public  String getProductPrice(){
            return productPrice;
        }

        public void setStatus(int status){
            this.status = status;
        }

        public int getStatus(){
            return status;
        }

        /**
         * Returns the shared CustomPayModel, or null when none was set; the bean supplies no
         * default.
         */
        public CustomPayModel getReserveActivity() {
            return reserveActivity;
        }

        public void setReserveActivity(CustomPayModel reserveActivity) {
            this.reserveActivity = reserveActivity;
        }

        public List<AvailableTag> getAvailableTag() {
            return availableTag;
        }

        /**
         * Stores the given list as is; null and empty lists are both accepted and stay distinct.
         */
        public void setAvailableTag(List<AvailableTag> availableTag) {
            this.availableTag = availableTag;
        }

        public List<AusgebuchtTag> getAusgebuchtTag() {
            return ausgebuchtTag;
        }

        public void setAusgebuchtTag(List<AusgebuchtTag> ausgebuchtTag) {
            this.ausgebuchtTag = ausgebuchtTag;
        }

        /**
         * Declares no fields, so an AusgebuchtTag instance carries only its link to the enclosing
         * DataBean.
         */
        public class AusgebuchtTag implements Serializable {
        }

        /**
         * Non-static like DataBean, so each tag holds its enclosing DataBean and, through it, the
         * outer ActiveInfo when serialized.
         */
        public class AvailableTag implements Serializable {
            public String name;
            /**
             * tagID defaults to 0 and name to null, and nothing checks that IDs are unique within
             * the list.
             */
            public int tagID;

            public void setTagID(int tagID) {
                this.tagID = tagID;
            }

            public int getTagID() {
                return tagID;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getName() {
                return name;
            }
        }
    }
}
