/*
 * Wraps a WordModel with four display strings, all of which start as empty strings rather than
 * null. Two constructors set either the word alone or the word together with showDudate.
 */
package com.drasato.recite.models.model;

import java.io.Serializable;

public class WordEtcModel implements Serializable{
	
	WordModel model1;
	String showDudate = "";
	String showDuring = "";
	String collectTime = "";
	/**
	 * anserMasterDate, collectTime and showDuring have no constructor parameter, so they stay
	 * empty until their setters run.
	 */
	String anserMasterDate = "";
	public String getAnserMasterDate() {
		return anserMasterDate;
	}
	public String getCollectTime() {
		return collectTime;
	}
	public WordModel getModel1() {
		return model1;
	}
	public String getShowDudate() {
		return showDudate;
	}
	public String getShowDuring() {
		return showDuring;
	}
	public void setAnserMasterDate(String anserMasterDate) {
		this.anserMasterDate = anserMasterDate;
	}
	public void setCollectTime(String collectTime) {
		this.collectTime = collectTime;
	}
	public void setModel1(WordModel model1) {
		this.model1 = model1;
	}
	public void setShowDudate(String showDudate) {
		this.showDudate = showDudate;
	}
	public void setShowDuring(String showDuring) {
		this.showDuring = showDuring;
	}
	public WordEtcModel(WordModel model1, String showDudate) {
		super();
		this.model1 = model1;
		this.showDudate = showDudate;
	}
	/**
	 * Leaves showDudate at its empty-string default, so getShowDudate returns "" rather than null
	 * unless a setter stores null.
	 */
	public WordEtcModel(WordModel model1) {
		super();
		this.model1 = model1;
	}

}
