/*
 * Serializable holder of an int uid, a bucket name and a list of UserDb entries; the accessors
 * store and return the same references.
 */
package com.drasato.recite.models.vmodel;

import java.io.Serializable;
import java.util.List;

public class DownloadRecordModel implements Serializable {

    /**
     * The fields are package-private, so code in the same package can set them without the
     * setters.
     */
    int uid;
    String bucketName;
    List<UserDb> userDB;


    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public List<UserDb> getUserDB() {
        return userDB;
    }

    public void setUserDB(List<UserDb> userDB) {
        this.userDB = userDB;
    }
}
