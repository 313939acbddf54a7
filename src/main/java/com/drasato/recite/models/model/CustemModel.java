package com.drasato.recite.models.model;

import java.io.Serializable;
import java.util.List;

/** Written from its callers: the fields they read, under the names the server sends. */
public class CustemModel implements Serializable {
    String avatar;
    int uid;
    String nickname;
    List<UserAuth> userAuth;
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
    public int getUid() {
        return uid;
    }
    public String getNickname() {
        return nickname;
    }
    public List<UserAuth> getUserAuth() {
        return userAuth;
    }
    public void setUserAuth(List<UserAuth> userAuth) {
        this.userAuth = userAuth;
    }
    public String getAvatar() {
        return avatar;
    }
}
