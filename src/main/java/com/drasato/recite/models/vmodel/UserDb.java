package com.drasato.recite.models.vmodel;

import java.io.Serializable;
import java.util.List;

/** Written from its callers: the fields they read, under the names the server sends. */
public class UserDb implements Serializable {
    String deviceName;
    String createdAt;
    String deviceId;
    String bucketName;
    String dbPath;
    public String getDeviceName() {
        return deviceName;
    }
    public String getCreatedAt() {
        return createdAt;
    }
    public String getDeviceId() {
        return deviceId;
    }
    public String getBucketName() {
        return bucketName;
    }
    public String getDbPath() {
        return dbPath;
    }
}
