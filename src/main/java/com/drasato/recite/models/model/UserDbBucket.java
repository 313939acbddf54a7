package com.drasato.recite.models.model;

import java.io.Serializable;
import java.util.List;

/** Written from its callers: the fields they read, under the names the server sends. */
public class UserDbBucket implements Serializable {
    UserDbBucketData data;
    public UserDbBucketData getData() {
        return data;
    }
    public static class UserDbBucketData implements Serializable {
        String bucketName;
        String folderPath;
        String fileName;
        public String getBucketName() {
            return bucketName;
        }
        public String getFolderPath() {
            return folderPath;
        }
        public String getFileName() {
            return fileName;
        }
    }
}
