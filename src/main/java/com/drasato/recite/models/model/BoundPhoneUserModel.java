/*
 * Serializable holder of a bound phone user's profile: nickname, creation time, level, points,
 * uid, avatar, a UserAuth list and a ticket model. Each field has a plain getter and setter with
 * no checks.
 */
package com.drasato.recite.models.model;

import java.io.Serializable;
import java.util.List;

public class BoundPhoneUserModel implements Serializable {

    /**
     * nickname starts as an empty string rather than null; the other object fields start null, and
     * point and uid start at 0.
     */
    String nickname = "";
    String createdAt;
    /**
     * 等级
     */
    BoundLevelModel currentLevel;
    /** 积分数 */
    int point;
    int uid;
    String avatar;
    List<UserAuth> userAuth;
    TiketModel userTicketModel;

    public String getAvatar() {
        return avatar;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public BoundLevelModel getCurrentLevel() {
        return currentLevel;
    }

    /**
     * getList and setList read and write the userAuth field, whose name differs from the
     * accessors'.
     */
    public List<UserAuth> getList() {
        return userAuth;
    }

    public String getNickname() {
        return nickname;
    }

    public int getPoint() {
        return point;
    }

    /**
     * getTiketModel and setTiketModel likewise map to the userTicketModel field.
     */
    public TiketModel getTiketModel() {
        return userTicketModel;
    }

    public int getUid() {
        return uid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setCurrentLevel(BoundLevelModel currentLevel) {
        this.currentLevel = currentLevel;
    }

    public void setList(List<UserAuth> list) {
        this.userAuth = list;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public void setTiketModel(TiketModel tiketModel) {
        this.userTicketModel = tiketModel;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

}
