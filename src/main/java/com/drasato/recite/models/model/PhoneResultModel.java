package com.drasato.recite.models.model;

import java.io.Serializable;
import java.util.List;

/** Written from its callers: the fields they read, under the names the server sends. */
public class PhoneResultModel implements Serializable {
    PhoneResultModelData data;
    public PhoneResultModelData getData() {
        return data;
    }
    public static class PhoneResultModelData implements Serializable {
        boolean success;
        int errorCode;
        public boolean isSuccess() {
            return success;
        }
        public int getErrorCode() {
            return errorCode;
        }
    }
}
