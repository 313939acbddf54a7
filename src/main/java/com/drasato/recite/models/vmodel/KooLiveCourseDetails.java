/*
 * Holds one course-detail response: a `code` string, a `massage` string and a nested `DataEntity`
 * with the course's figures. Every accessor reads or writes its field unchanged, with no checks or
 * conversions. Both the outer class and `DataEntity` implement `Serializable`, so a whole response
 * can be passed through Java serialization. Nothing needs to be called in any order; fields no
 * setter has touched stay at their defaults.
 */
package com.drasato.recite.models.vmodel;

import java.io.Serializable;

/**
 * Default Java serialization writes every non-transient field. That includes `data`, so
 * serializing succeeds only while the nested type stays `Serializable` too.
 */
public class KooLiveCourseDetails implements Serializable {
    private String code;
    private String massage;
    /**
     * Starts as null and stays null until `setData` runs; `getData` hands back the same reference,
     * not a copy.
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
     * Declared `static`, so it can be built without an outer `KooLiveCourseDetails` instance. It
     * also implements `Serializable`, without which serializing an outer object whose `data` is
     * non-null throws `NotSerializableException`.
     */
    public static class DataEntity implements Serializable{
        private String name;
        /**
         * Price values stay as raw strings here and are never parsed. Any number formatting or
         * comparison is up to the caller.
         */
        private String price;
        /**
         * Id and count fields are primitive `int`s, so an unset one reads as 0. That 0 cannot be
         * told apart from a real value of 0.
         */
        private int productId;
        private int videoCourseId;
        private int kooVideoCourseId;
        private int commentsNum;
        private int complimentsNum;
        private String coverThumbnail;
        private int playNum;
        private int validity;
        private int flag;
        private String productPrice;
        private int freeState;

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public int getKooVideoCourseId() {
            return kooVideoCourseId;
        }

        public void setKooVideoCourseId(int kooVideoCourseId) {
            this.kooVideoCourseId = kooVideoCourseId;
        }

        public int getProductId() {
            return productId;
        }

        public void setProductId(int productId) {
            this.productId = productId;
        }

        /**
         * Declared among the methods, but it is an ordinary instance field; its place in the
         * source changes nothing.
         */
        private int onSale;

        public int getOnSale() {
            return onSale;
        }

        public void setOnSale(int onSale) {
            this.onSale = onSale;
        }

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
    }
}
