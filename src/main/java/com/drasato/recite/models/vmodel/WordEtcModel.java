/*
 * Wraps a WordModel with display strings for a due date and a master date, a flag for showing an
 * introduction, and a row type that lets date titles and words share one list.
 */
package com.drasato.recite.models.vmodel;

import com.drasato.recite.models.model.WordModel;

import java.io.Serializable;

public class WordEtcModel implements Serializable {
	/**
	 * Has a getter but no setter, so only the two-argument constructor sets it; the other
	 * constructors leave it as the empty string.
	 */
	String showDudate = "";
	WordModel wordModel;
	String anserMasterDate = "";
	boolean isShowintroudce = false;
	/** 1: a date title row of StudiedActivity's lists; 0: a word. */
	int type;
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getShowDudate() {
		return showDudate;
	}
	public boolean isShowintroudce() {
		return isShowintroudce;
	}
	public void setIsShowintroudce(boolean isShowintroudce) {
		this.isShowintroudce = isShowintroudce;
	}
	public String getAnserMasterDate() {
		return anserMasterDate;
	}
	public void setAnserMasterDate(String anserMasterDate) {
		this.anserMasterDate = anserMasterDate;
	}
	public WordEtcModel(WordModel wordModel, String showDudate) {
		super();
		this.wordModel = wordModel;
		this.showDudate = showDudate;
	}
	/**
	 * Leaves wordModel null; callers must set it before reading word data.
	 */
	public WordEtcModel() {
	}
	public WordEtcModel(WordModel wordModel) {
		super();
		this.wordModel = wordModel;
	}
	public WordModel getWordModel() {
		return wordModel;
	}
	public void setWordModel(WordModel wordModel) {
		this.wordModel = wordModel;
	}
}
