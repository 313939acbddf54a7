package com.drasato.recite.models.model;

import java.io.Serializable;
import java.util.List;

/** Written from its callers: the fields they read, under the names the server sends. */
public class PhoneSecurityModel extends BaseModel implements Serializable {
    DataBean data;
    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        boolean success;
        public boolean isSuccess() {
            return success;
        }
    }
}
