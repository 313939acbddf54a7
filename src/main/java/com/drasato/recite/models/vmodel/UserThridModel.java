/*
 * Carries one user's sign-in data as strings: source, token with its expiry time, nickname,
 * avatar, openId and unionid. Callers fill it field by field through the setters and read it back
 * through the getters; it implements Serializable.
 */
package com.drasato.recite.models.vmodel;

import java.io.Serializable;
import java.util.List;

/** Written from its callers: the fields they read, under the names the server sends. */
public class UserThridModel implements Serializable {
    String source;
    /**
     * expiresTime has a setter but no getter, so only code in this package can read it.
     */
    String expiresTime;
    String token;
    String nickName;
    String openId;
    /**
     * The field and its accessors spell unionid in lower case, unlike openId, so callers use
     * setUnionid and getUnionid.
     */
    String unionid;
    String avatar;
    public void setSource(String source) {
        this.source = source;
    }
    public void setExpiresTime(String expiresTime) {
        this.expiresTime = expiresTime;
    }
    public void setToken(String token) {
        this.token = token;
    }
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
    public void setOpenId(String openId) {
        this.openId = openId;
    }
    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
    public String getSource() {
        return source;
    }
    public String getOpenId() {
        return openId;
    }
    public String getUnionid() {
        return unionid;
    }
    public String getToken() {
        return token;
    }
    public String getNickName() {
        return nickName;
    }
    public String getAvatar() {
        return avatar;
    }
}
