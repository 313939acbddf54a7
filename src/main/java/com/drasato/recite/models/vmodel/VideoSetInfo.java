/*
 * Holds one video course set response as a status code, a message string and a nested DataEntity
 * carrying the course's display, pricing, sales and contact fields. Both the outer class and
 * DataEntity are plain beans: each field is read and written only through its getter and setter,
 * with no validation or conversion, so a field never set reads as null for strings and 0 for ints.
 * Both implement Serializable, so a whole instance, nested data included, can go through Java
 * serialization.
 */
package com.drasato.recite.models.vmodel;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape; adding, removing
 * or retyping a field changes it, and instances serialized before such a change then fail to
 * deserialize.
 */
public class VideoSetInfo implements Serializable {
    /**
     * The status code is a String, not an int, so checks against it must be string comparisons.
     */
    private String code;
    private String massage;
    /**
     * Null until setData is called; callers reading nested fields must check it first.
     */
    private DataEntity data;


    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public String getMassage() {
        return massage;
    }

    public void setMassage(String massage) {
        this.massage = massage;
    }

    /**
     * Static nested, so it holds no reference to an outer VideoSetInfo and serializes on its own;
     * it must stay Serializable, since a non-serializable value in data would make serializing the
     * outer object throw NotSerializableException.
     */
    public static class DataEntity implements Serializable {
        private String coverThumbnail; // 封面
        /**
         * Int codes such as flag, full, salesEnd and freeState carry no meaning inside this class;
         * their values are only stored and returned.
         */
        private int flag;
        private String name;
        private int playNum;
        /**
         * Both prices are Strings, so any arithmetic or comparison needs parsing by the caller,
         * which must handle null and non-numeric text.
         */
        private String originalPrice;
        private String productPrice;
        private int validity;
        /**
         * videoCourseId and productId are separate ints; setting one does not set the other.
         */
        private int videoCourseId;
        private int productId;
        /**
         * Kept as a String with no format enforced here, unlike the long dates in
         * VideoSetRecordModel.
         */
        private String startTime;
        private int courseHour;
        private String lecturerTeachers;
        /**
         * buyNum and buyNumNew are Strings while playNum and commentsNum are ints, so count fields
         * differ in type and cannot be added together directly.
         */
        private String buyNum;
        private String buyNumNew;
        private String courseVolume;
        /**
         * The QR code and QQ key fields come in pre-sales and customer pairs; each side also has
         * its own type, mode name and mode number fields, and the two sets are independent of each
         * other.
         */
        private String preSalesQRCode;
        private String customerQRCode;
        private int full;
        private int salesEnd;
        private int preSalesType;
        private String preSalesModeName;
        private String preSalesModeNo;

        /**
         * Int type code for the customer contact set, matching preSalesType on the pre-sales side.
         */
        private int customerType;
        private String customerModeName;
        private String customerModeNo;
        private String customerNotice;

        private String preSalesQQAndroidKey;
        private String customerQQAndroidKey;
        /**
         * A String like startTime; no expiry check is made on it here.
         */
        private String courseExpire;

        //评价数量
        private int commentsNum;
        /**
         * Kept separate from commentsNum; neither is derived from the other.
         */
        private int complimentsNum;

        private int freeState;


        /**
         * Getters return the stored value directly; a 0 here can mean either an explicit 0 or a
         * value that was never set.
         */
        public int getFreeState() {
            return freeState;
        }

        public void setFreeState(int freeState) {
            this.freeState = freeState;
        }

        public int getCommentsNum() {
            return commentsNum;
        }

        public void setCommentsNum(int commentsNum) {
            this.commentsNum = commentsNum;
        }

        public int getComplimentsNum() {
            return complimentsNum;
        }

        public void setComplimentsNum(int complimentsNum) {
            this.complimentsNum = complimentsNum;
        }

        public String getCoverThumbnail() {
            return coverThumbnail;
        }

        public void setCoverThumbnail(String coverThumbnail) {
            this.coverThumbnail = coverThumbnail;
        }

        public int getFlag() {
            return flag;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getPlayNum() {
            return playNum;
        }

        public void setPlayNum(int playNum) {
            this.playNum = playNum;
        }

        public String getOriginalPrice() {
            return originalPrice;
        }

        public void setOriginalPrice(String originalPrice) {
            this.originalPrice = originalPrice;
        }

        public String getProductPrice() {
            return productPrice;
        }

        public void setProductPrice(String productPrice) {
            this.productPrice = productPrice;
        }

        public int getValidity() {
            return validity;
        }

        public void setValidity(int validity) {
            this.validity = validity;
        }

        public int getVideoCourseId() {
            return videoCourseId;
        }

        public void setVideoCourseId(int videoCourseId) {
            this.videoCourseId = videoCourseId;
        }

        public int getProductId() {
            return productId;
        }

        public void setProductId(int productId) {
            this.productId = productId;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public int getCourseHour() {
            return courseHour;
        }

        public void setCourseHour(int courseHour) {
            this.courseHour = courseHour;
        }

        public String getLecturerTeachers() {
            return lecturerTeachers;
        }

        public void setLecturerTeachers(String lecturerTeachers) {
            this.lecturerTeachers = lecturerTeachers;
        }

        public String getBuyNum() {
            return buyNum;
        }

        public void setBuyNum(String buyNum) {
            this.buyNum = buyNum;
        }

        public String getBuyNumNew() {
            return buyNumNew;
        }

        public void setBuyNumNew(String buyNumNew) {
            this.buyNumNew = buyNumNew;
        }

        public String getCourseVolume() {
            return courseVolume;
        }

        public void setCourseVolume(String courseVolume) {
            this.courseVolume = courseVolume;
        }

        public String getPreSalesQRCode() {
            return preSalesQRCode;
        }

        public void setPreSalesQRCode(String preSalesQRCode) {
            this.preSalesQRCode = preSalesQRCode;
        }

        public String getCustomerQRCode() {
            return customerQRCode;
        }

        public void setCustomerQRCode(String customerQRCode) {
            this.customerQRCode = customerQRCode;
        }

        public int getFull() {
            return full;
        }

        public void setFull(int full) {
            this.full = full;
        }

        public int getSalesEnd() {
            return salesEnd;
        }

        public void setSalesEnd(int salesEnd) {
            this.salesEnd = salesEnd;
        }

        public int getPreSalesType() {
            return preSalesType;
        }

        public void setPreSalesType(int preSalesType) {
            this.preSalesType = preSalesType;
        }

        public String getPreSalesModeName() {
            return preSalesModeName;
        }

        public void setPreSalesModeName(String preSalesModeName) {
            this.preSalesModeName = preSalesModeName;
        }

        public String getPreSalesModeNo() {
            return preSalesModeNo;
        }

        public void setPreSalesModeNo(String preSalesModeNo) {
            this.preSalesModeNo = preSalesModeNo;
        }

        public int getCustomerType() {
            return customerType;
        }

        public void setCustomerType(int customerType) {
            this.customerType = customerType;
        }

        public String getCustomerModeName() {
            return customerModeName;
        }

        public void setCustomerModeName(String customerModeName) {
            this.customerModeName = customerModeName;
        }

        public String getCustomerModeNo() {
            return customerModeNo;
        }

        public void setCustomerModeNo(String customerModeNo) {
            this.customerModeNo = customerModeNo;
        }

        public String getCustomerNotice() {
            return customerNotice;
        }

        public void setCustomerNotice(String customerNotice) {
            this.customerNotice = customerNotice;
        }

        public String getPreSalesQQAndroidKey() {
            return preSalesQQAndroidKey;
        }

        public void setPreSalesQQAndroidKey(String preSalesQQAndroidKey) {
            this.preSalesQQAndroidKey = preSalesQQAndroidKey;
        }

        public String getCustomerQQAndroidKey() {
            return customerQQAndroidKey;
        }

        public void setCustomerQQAndroidKey(String customerQQAndroidKey) {
            this.customerQQAndroidKey = customerQQAndroidKey;
        }

        public String getCourseExpire() {
            return courseExpire;
        }

        public void setCourseExpire(String courseExpire) {
            this.courseExpire = courseExpire;
        }
    }
}
