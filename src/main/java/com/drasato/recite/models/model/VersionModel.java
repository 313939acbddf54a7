package com.drasato.recite.models.model;

import java.io.Serializable;
import java.util.List;

/** Written from its callers: the fields they read, under the names the server sends. */
public class VersionModel implements Serializable {
    VersionModelData data;
    public VersionModelData getData() {
        return data;
    }
    public static class VersionModelData implements Serializable {
        VersionData versionData;
        public VersionData getVersionData() {
            return versionData;
        }
    }
    public static class VersionData implements Serializable {
        String androidUrl;
        public String getAndroidUrl() {
            return androidUrl;
        }
    }
}
