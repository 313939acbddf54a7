/*
 * One serializable detail row for an answer, holding a word id, two other int ids, two int time
 * values and a correctness flag.
 */
package com.drasato.recite.models.model;

import java.io.Serializable;

public class GameReslutTempModel implements Serializable{
	
	int wordId;
	/**
	 * lId and getlId are separate fields: getlId() reads lId, while getGetlId() and setGetlId()
	 * handle the field named getlId.
	 */
	int lId;
	int getlId;
	/**
	 * time and times are distinct ints, each with its own accessors.
	 */
	int time;
	int times;
	boolean correct;
	public int getGetlId() {
		return getlId;
	}
	public int getTime() {
		return time;
	}
	public int getTimes() {
		return times;
	}
	public int getWordId() {
		return wordId;
	}
	public int getlId() {
		return lId;
	}
	public boolean isCorrect() {
		return correct;
	}
	public void setCorrect(boolean correct) {
		this.correct = correct;
	}
	public void setGetlId(int getlId) {
		this.getlId = getlId;
	}
	public void setTime(int time) {
		this.time = time;
	}
	public void setTimes(int times) {
		this.times = times;
	}
	public void setWordId(int wordId) {
		this.wordId = wordId;
	}
	public void setlId(int lId) {
		this.lId = lId;
	}
	

}
