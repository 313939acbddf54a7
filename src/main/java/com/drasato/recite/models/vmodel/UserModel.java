/*
 * Holds a user's uuid, image path, avatar, current level and two names, nickName and nickname,
 * which differ only in case and are distinct fields.
 */
package com.drasato.recite.models.vmodel;

import com.drasato.recite.models.model.LevelModel;

import java.io.Serializable;
import java.util.List;

/** Written from its callers: the fields they read, under the names the server sends. */
public class UserModel implements Serializable {
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
    /**
     * This writes imagePath only; avatar is a separate field and getAvatar does not see the
     * change.
     */
    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
    String imagePath;
    String avatar;
    /**
     * setNickName writes this field only; getNickname reads the lower-case nickname field, so a
     * name set through setNickName is not returned by getNickname.
     */
    String nickName;
    String uuid;
    String nickname;
    /**
     * currentLevel has no setter here and stays null until something assigns it.
     */
    LevelModel currentLevel;
    public String getImagePath() {
        return imagePath;
    }
    public String getAvatar() {
        return avatar;
    }
    public String getNickName() {
        return nickName;
    }
    public String getUuid() {
        return uuid;
    }
    public String getNickname() {
        return nickname;
    }
    public LevelModel getCurrentLevel() {
        return currentLevel;
    }
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
