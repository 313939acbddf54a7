/*
 * Serializable result of one game round for a group and level. It holds lists of word ids answered
 * right and wrong, a list of per-answer detail records, and four outcome flags. The lists are
 * stored by reference, so a change a caller makes to a passed-in list shows through the getters.
 */
package com.drasato.recite.models.model;

import java.io.Serializable;
import java.util.List;

public class GameReslutModel implements Serializable{
	
	int groupId ;
	int levelId ;
	/**
	 * All three lists start null, and the getters return null until a setter runs, so callers must
	 * check before iterating.
	 */
	List<Integer> right;
	List<Integer> wrong;
	List<GameReslutTempModel> res;
	/**
	 * Only finishGroup defaults to true; finishLevel, fistFinishLevel and success start false.
	 */
	boolean finishGroup = true;
	boolean finishLevel;
	boolean fistFinishLevel;
	boolean success;
	public int getGroupId() {
		return groupId;
	}
	public int getLevelId() {
		return levelId;
	}
	public List<GameReslutTempModel> getRes() {
		return res;
	}
	public List<Integer> getRight() {
		return right;
	}
	public List<Integer> getWrong() {
		return wrong;
	}
	public boolean isFinishGroup() {
		return finishGroup;
	}
	public boolean isFinishLevel() {
		return finishLevel;
	}
	public boolean isFistFinishLevel() {
		return fistFinishLevel;
	}
	public boolean isSuccess() {
		return success;
	}
	public void setFinishGroup(boolean finishGroup) {
		this.finishGroup = finishGroup;
	}
	public void setFinishLevel(boolean finishLevel) {
		this.finishLevel = finishLevel;
	}
	public void setFistFinishLevel(boolean fistFinishLevel) {
		this.fistFinishLevel = fistFinishLevel;
	}
	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}
	public void setLevelId(int levelId) {
		this.levelId = levelId;
	}
	public void setRes(List<GameReslutTempModel> res) {
		this.res = res;
	}
	public void setRight(List<Integer> right) {
		this.right = right;
	}
	public void setSuccess(boolean success) {
		this.success = success;
	}
	public void setWrong(List<Integer> wrong) {
		this.wrong = wrong;
	}

}
