/*
 * Response-style wrapper with an int code, a message and a Data payload of product display fields:
 * an image string, a name string, an int type, price and discount strings, and two count strings.
 * Data is a non-static inner class, so each instance is tied to an enclosing
 * InvitationClockInPack. Fields are public, and their accessors only assign or return.
 */
package com.drasato.recite.models.vmodel;

import java.io.Serializable;

public class InvitationClockInPack implements Serializable {

    public int code;
    public String message;
    /**
     * Null until setData is called; code and message are not consulted to decide whether it is
     * present.
     */
    public Data data;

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
    public class Data{
        public String vocabularyImage;
        public String vocabularyName;
        /**
         * type is a plain int with no checked set of values, and it reads 0 when unset.
         */
        public int type;
        public String productPrice;
        public String discount;
        //激励金达标任务
        public String inviteFriendNum;
        /**
         * Like inviteFriendNum, this count is a string, so adding or comparing counts needs
         * parsing first, and a non-numeric value only fails at that point.
         */
        public String tonicCardNum;

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public String getDiscount() {
            return discount;
        }

        public void setVocabularyImage(String vocabularyImage) {
            this.vocabularyImage = vocabularyImage;
        }

        public String getVocabularyImage() {
            return vocabularyImage;
        }

        public void setVocabularyName(String vocabularyName) {
            this.vocabularyName = vocabularyName;
        }

        public String getVocabularyName() {
            return vocabularyName;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

        public void setProductPrice(String productPrice) {
            this.productPrice = productPrice;
        }

        public String getProductPrice() {
            return productPrice;
        }


        public String getInviteFriendNum() {
            return inviteFriendNum;
        }

        public void setInviteFriendNum(String inviteFriendNum) {
            this.inviteFriendNum = inviteFriendNum;
        }

        public String getTonicCardNum() {
            return tonicCardNum;
        }

        public void setTonicCardNum(String tonicCardNum) {
            this.tonicCardNum = tonicCardNum;
        }
    }
}
