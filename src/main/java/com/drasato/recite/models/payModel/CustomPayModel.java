/*
 * Serializable holder of customer and product settings, with strings for names, notices and keys
 * plus int fields for product id, mail and buy. Every field is public as well as having accessors,
 * so callers can write fields directly and bypass the setters, which do nothing beyond assignment.
 */
package com.drasato.recite.models.payModel;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape, and adding or
 * removing a field stops older serialized copies from reading back.
 */
public class CustomPayModel implements Serializable {

    public String customerType;
    public int productID;
    /**
     * mail and buy are plain ints with no range check, and they read 0 when unset.
     */
    public int mail;
    public String customerQRCode;
    public int buy;
    public String customerQQAndroidKey;
    /**
     * The two key fields are separate strings with no link between them, so either can be null
     * while the other is set.
     */
    public String customerQQApplyKey;//预报名态的qq群
    public String customerNotice;
    /**
     * customerModeName and productName are stored independently, and no method here picks one over
     * the other.
     */
    public String customerModeName;//预约态的名字
    public String productName;//预报名态的名字
    public String customerModeNo;
    public String groupPrompt;//提示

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


    public void setCustomerModeNo(String customerModeNo) {
        this.customerModeNo = customerModeNo;
    }

    public String getCustomerModeNo() {
        return customerModeNo;
    }
}
