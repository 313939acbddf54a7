package com.drasato.recite.models.model;

import java.io.Serializable;
import java.util.List;

/** Written from its callers: the fields they read, under the names the server sends. */
public class UserAuth implements Serializable {
    String authType;
    String phoneNum;
    int uid;
    public String getAuthType() {
        return authType;
    }
    public String getPhoneNum() {
        return phoneNum;
    }
    public void setUid(int uid) {
        this.uid = uid;
    }
    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }
    public void setAuthType(String authType) {
        this.authType = authType;
    }
}
