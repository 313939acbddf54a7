/*
 * Serializable record for one game level, holding an id, model and modelValue ints, a score and a
 * lock flag.
 */
package com.drasato.recite.models.model;

import java.io.Serializable;

public class GameLevelModel implements Serializable{
	/**
	 * Both id and score start at -1, so a fresh object can be told apart from one whose setter
	 * stored 0. lock starts false.
	 */
	private int id = -1;
	private int model;
	private int score = -1;
	private boolean lock = false;
	private int  modelValue;
	public int getId() {
		return id;
	}
	public int getModel() {
		return model;
	}
	public int getScore() {
		return score;
	}
	public boolean isLock() {
		return lock;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setLock(boolean lock) {
		this.lock = lock;
	}
	public void setModel(int model) {
		this.model = model;
	}
	public void setScore(int score) {
		this.score = score;
	}
	public int getModelValue() {
		return modelValue;
	}
	public void setModelValue(int modelValue) {
		this.modelValue = modelValue;
	}

}
