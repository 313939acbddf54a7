/*
 * Holds a response as plain data: a numeric code, a message and a list of Data entries, each
 * describing one customer mode with its product, notice, QR code and key strings. Nothing is
 * computed or checked. Every field is public and also has a getter and setter on that same field,
 * so both routes see the same value.
 */
package com.drasato.recite.models.payModel;

import java.io.Serializable;
import java.util.List;

public class BookListPack implements Serializable {
    /**
     * Starts at 0, and message starts as null, until set. No range is enforced.
     */
    public int code;


    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String message;

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this object. It is null
     * when nothing was set.
     */
    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public List<Data> data;

    /**
     * As a non-static inner class, each Data holds a reference to its enclosing BookListPack. One
     * must be created from an existing outer instance, and serializing a Data also writes that
     * outer object.
     */
    public class Data implements Serializable {
        public String customerModeNo;
        public String customerQRCode;
        public String customerModeName;
        public String customerNotice;
        public String customerQQApplyKey;
        public String customerQQAndroidKey;
        /**
         * buy, mail and productID start at 0, and the setters store any int unchanged.
         */
        public int buy;
        public int mail;
        public int productID;
        public String customerType;
        public  String groupPrompt;

        public String getGroupPrompt() {
            return groupPrompt;
        }

        public void setGroupPrompt(String groupPrompt) {
            this.groupPrompt = groupPrompt;
        }

        public void setCustomerType(String customerType) {
            this.customerType = customerType;
        }

        public String getCustomerType() {
            return customerType;
        }

        public void setProductID(int productID) {
            this.productID = productID;
        }

        public int getProductID() {
            return productID;
        }

        public void setMail(int mail) {
            this.mail = mail;
        }

        public int getMail() {
            return mail;
        }


        public void setCustomerQRCode(String customerQRCode) {
            this.customerQRCode = customerQRCode;
        }

        public String getCustomerQRCode() {
            return customerQRCode;
        }


        public void setBuy(int buy) {
            this.buy = buy;
        }

        public int getBuy() {
            return buy;
        }

        public void setCustomerQQAndroidKey(String customerQQAndroidKey) {
            this.customerQQAndroidKey = customerQQAndroidKey;
        }

        public String getCustomerQQAndroidKey() {
            return customerQQAndroidKey;
        }

        public void setCustomerQQApplyKey(String customerQQApplyKey) {
            this.customerQQApplyKey = customerQQApplyKey;
        }

        public String getCustomerQQApplyKey() {
            return customerQQApplyKey;
        }

        public void setCustomerNotice(String customerNotice) {
            this.customerNotice = customerNotice;
        }

        public String getCustomerNotice() {
            return customerNotice;
        }

        public void setCustomerModeName(String customerModeName) {
            this.customerModeName = customerModeName;
        }

        public String getCustomerModeName() {
            return customerModeName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getProductName() {
            return productName;
        }

        /**
         * Declared after its accessors, which Java allows. It is null until setProductName or a
         * direct write.
         */
        public String productName;

        public void setCustomerModeNo(String customerModeNo) {
            this.customerModeNo = customerModeNo;
        }
        public String getCustomerModeNo() {
            return customerModeNo;
        }
}}
