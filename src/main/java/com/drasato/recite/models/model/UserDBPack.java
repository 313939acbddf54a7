package com.drasato.recite.models.model;

import java.io.Serializable;
import java.util.List;

/** Written from its callers: the fields they read, under the names the server sends. */
public class UserDBPack implements Serializable {
    UserDBPackData data;
    public UserDBPackData getData() {
        return data;
    }
    public static class UserDBPackData implements Serializable {
        String bucketName;
        String dbPath;
        public String getBucketName() {
            return bucketName;
        }
        public String getDbPath() {
            return dbPath;
        }
    }
}
