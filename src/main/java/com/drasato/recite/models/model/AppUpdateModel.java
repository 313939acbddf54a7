package com.drasato.recite.models.model;

import java.io.Serializable;
import java.util.List;

/** Written from its callers: the fields they read, under the names the server sends. */
public class AppUpdateModel implements Serializable {
    UpdateData data;
    public UpdateData getData() {
        return data;
    }
    public static class UpdateData implements Serializable {
        String updateurl;
        String version;
        int updateType;
        public String getUpdateurl() {
            return updateurl;
        }
        public String getVersion() {
            return version;
        }
        public int getUpdateType() {
            return updateType;
        }
    }
}
