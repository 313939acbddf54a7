/*
 * Bundles the display and state values for one vocabulary program, covering name, images, price,
 * files, group and team details, camp and activity times, customer contact values and download
 * timing. Almost every field has only a getter. Time and score values are kept as raw strings,
 * with no parsing here. The one mutable runtime object is a CountDownTimer that callers attach
 * through setCountDownTimer.
 */
package com.drasato.recite.models.model;

import android.os.CountDownTimer;


import java.io.Serializable;
import java.util.List;

/** Written from its callers: the fields they read, under the names the server sends. */
public class ProgramModel implements Serializable {
    int vocabularyID;
    String image;
    String imageSelected;
    String vocabularyName;
    int wordSize;
    /**
     * price is text rather than a number, so any arithmetic or formatting is left to the caller.
     */
    String price;
    /**
     * The element type is nested inside VocabularyListModel, so this list shares its file entries
     * with that class.
     */
    List<VocabularyListModel.DataEntity.VocabularyEntity.FileEntity> fileData;
    int collageStatus;
    int downloadable;
    String productName;
    String actityStTime;
    String downLoadTime;
    int groupId;
    String groupName;
    String password;
    int teamIsDisabled;
    boolean inTeam;
    int activityID;
    int campStatus;
    String testScore;
    String campStartTime;
    String campEndTime;
    int customerType;
    String customerQRCode;
    String customerModeNo;
    /**
     * The field is transient because Android's CountDownTimer is not Serializable. Without the
     * modifier, serializing an instance that holds a timer would throw NotSerializableException.
     * After Java deserialization the field is null, and a caller must attach a new timer before
     * using it.
     */
    transient CountDownTimer countDownTimer;
    /**
     * seconds has a getter and no setter, so the value is only ever what the instance was built
     * with.
     */
    long seconds;
    int groupRemainder;
    String customerQQAndroidKey;
    String testUrl;
    int activityIDSource;
    int groupInfoId;
    String productID;
    /**
     * hasVocabulary has a setter and no getter, so nothing in this class reads it back.
     */
    boolean hasVocabulary;
    int downLoadCountDown;
    public int getVocabularyID() {
        return vocabularyID;
    }
    public String getImage() {
        return image;
    }
    public String getImageSelected() {
        return imageSelected;
    }
    public String getVocabularyName() {
        return vocabularyName;
    }
    public int getWordSize() {
        return wordSize;
    }
    public String getPrice() {
        return price;
    }
    public List<VocabularyListModel.DataEntity.VocabularyEntity.FileEntity> getFileData() {
        return fileData;
    }
    public int getCollageStatus() {
        return collageStatus;
    }
    public int getDownloadable() {
        return downloadable;
    }
    public String getProductName() {
        return productName;
    }
    public String getActityStTime() {
        return actityStTime;
    }
    public String getDownLoadTime() {
        return downLoadTime;
    }
    public int getGroupId() {
        return groupId;
    }
    public String getGroupName() {
        return groupName;
    }
    public String getPassword() {
        return password;
    }
    public int getTeamIsDisabled() {
        return teamIsDisabled;
    }
    public boolean isInTeam() {
        return inTeam;
    }
    public int getActivityID() {
        return activityID;
    }
    public int getCampStatus() {
        return campStatus;
    }
    public String getTestScore() {
        return testScore;
    }
    public String getCampStartTime() {
        return campStartTime;
    }
    public String getCampEndTime() {
        return campEndTime;
    }
    public int getCustomerType() {
        return customerType;
    }
    public String getCustomerQRCode() {
        return customerQRCode;
    }
    public String getCustomerModeNo() {
        return customerModeNo;
    }
    public CountDownTimer getCountDownTimer() {
        return countDownTimer;
    }
    public void setCountDownTimer(CountDownTimer countDownTimer) {
        this.countDownTimer = countDownTimer;
    }
    public long getSeconds() {
        return seconds;
    }
    public int getGroupRemainder() {
        return groupRemainder;
    }
    public String getCustomerQQAndroidKey() {
        return customerQQAndroidKey;
    }
    public String getTestUrl() {
        return testUrl;
    }
    public int getActivityIDSource() {
        return activityIDSource;
    }
    public int getGroupInfoId() {
        return groupInfoId;
    }
    public String getProductID() {
        return productID;
    }
    public void setHasVocabulary(boolean hasVocabulary) {
        this.hasVocabulary = hasVocabulary;
    }
    public int getDownLoadCountDown() {
        return downLoadCountDown;
    }
}
