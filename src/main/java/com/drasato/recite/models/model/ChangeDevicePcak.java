package com.drasato.recite.models.model;

import java.io.Serializable;
import java.util.List;

/** Written from its callers: the fields they read, under the names the server sends. */
public class ChangeDevicePcak extends BaseModel implements Serializable {
    ChangeDevicePcakData data;
    public ChangeDevicePcakData getData() {
        return data;
    }
    public static class ChangeDevicePcakData implements Serializable {
        String id;
        public String getId() {
            return id;
        }
    }
}
