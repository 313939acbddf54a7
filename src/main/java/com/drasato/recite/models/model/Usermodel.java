/*
 * Serializable user profile holding the same kinds of data as BoundPhoneUserModel, except that its
 * level is a LevelModel and its ticket field is named tiketModel. Every accessor is a plain get or
 * set.
 */
package com.drasato.recite.models.model;

import java.io.Serializable;
import java.util.List;

public class Usermodel implements Serializable{

	/**
	 * Only nickname has a default, the empty string; other references start null and the numbers
	 * start at 0.
	 */
	String nickname = "";
	String createdAt;
	/**等级*/
	LevelModel currentLevel;
	/**积分数*/
	int point;
	int uid;
	String avatar;
	TiketModel tiketModel;
	List<UserAuth> userAuth;
	public String getAvatar() {
		return avatar;
	}
	public String getCreatedAt() {
		return createdAt;
	}
	public LevelModel getCurrentLevel() {
		return currentLevel;
	}
	/**
	 * getList and setList map to the userAuth field.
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
	public TiketModel getTiketModel() {
		return tiketModel;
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
	public void setCurrentLevel(LevelModel currentLevel) {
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
		this.tiketModel = tiketModel;
	}
	public void setUid(int uid) {
		this.uid = uid;
	}

}
