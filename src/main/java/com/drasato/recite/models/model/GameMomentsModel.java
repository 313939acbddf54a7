/*
 * Gathers the figures of one play session: counts, a level, start and end times kept both as
 * strings and as ints, an accuracy string and a finish flag. It is a mutable holder with no logic,
 * and every field is package-private.
 */
package com.drasato.recite.models.model;

public class GameMomentsModel {
	/**
	 * Starts at 0 like the other counts; the class never derives it from completeWordCount or
	 * starCount.
	 */
	int prefectCount;
	/**
	 * 完成字数
	 */
	int completeWordCount;
	/**
	 * 本次随时学得到的星星数量
	 */
	int starCount;
	/**
	 * Stored as given; nothing here checks it against any range of levels.
	 */
	int currentLevel;
	/**
	 * 开始时间
	 */
	String startDate;
	/**
	 * 结束时间
	 */
	String endGameTime;
	/**
	 * 开始时间Int
	 */
	int startDateInt;
	/**
	 * 结束时间Int
	 */
	int endDateInt;
	/**
	 * Kept as text, not a number, so any formatting or rounding is done by the code that sets it.
	 */
	String accuracy;
	/**
	 * Starts false. Its accessors are isFinishGame and setFinishGame.
	 */
	boolean isFinishGame = false;
	public String getAccuracy() {
		return accuracy;
	}
	public int getCompleteWordCount() {
		return completeWordCount;
	}
	public int getCurrentLevel() {
		return currentLevel;
	}
	public int getEndDateInt() {
		return endDateInt;
	}
	public String getEndGameTime() {
		return endGameTime;
	}
	public int getPrefectCount() {
		return prefectCount;
	}
	public int getStarCount() {
		return starCount;
	}
	public String getStartDate() {
		return startDate;
	}
	public int getStartDateInt() {
		return startDateInt;
	}
	public boolean isFinishGame() {
		return isFinishGame;
	}
	public void setAccuracy(String accuracy) {
		this.accuracy = accuracy;
	}
	public void setCompleteWordCount(int completeWordCount) {
		this.completeWordCount = completeWordCount;
	}
	public void setCurrentLevel(int currentLevel) {
		this.currentLevel = currentLevel;
	}
	public void setEndDateInt(int endDateInt) {
		this.endDateInt = endDateInt;
	}
	public void setEndGameTime(String endGameTime) {
		this.endGameTime = endGameTime;
	}
	public void setFinishGame(boolean isFinishGame) {
		this.isFinishGame = isFinishGame;
	}
	public void setPrefectCount(int prefectCount) {
		this.prefectCount = prefectCount;
	}
	public void setStarCount(int starCount) {
		this.starCount = starCount;
	}
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
	public void setStartDateInt(int startDateInt) {
		this.startDateInt = startDateInt;
	}

}
